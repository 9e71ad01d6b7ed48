/*
 * Background thread that runs logcat limited to the Gideros tag at debug level, with every other
 * tag silenced, and appends each output line to the app-private log.txt. The constructor opens the
 * file. run copies lines until the logcat stream ends, and stopLogging destroys the process, which
 * ends that stream. A line containing "stack" sets the activity's is_lua_crash flag.
 */
package com.quanolor.android;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

class ReadThread extends Thread
{
	FileOutputStream fos;
	/**
	 * Lock held for the whole copy, so a second run call on the same instance waits until the
	 * first has finished.
	 */
	Object lockObject = new Object();
	
	Process process;
	
	ProtoTapActivity pta;

	public ReadThread( ProtoTapActivity pta ) {
		this.pta = pta;

		try {
			this.fos = pta.openFileOutput( "log.txt" , Activity.MODE_PRIVATE );
		} catch ( FileNotFoundException e1 ) {
			e1.printStackTrace();
		}
	}
	
	@Override
    public void run()
    {
        synchronized (lockObject)
        {
            BufferedReader reader = null;
            try
            {
            	this.process = Runtime.getRuntime().exec("logcat Gideros:D *:S");
                reader = new BufferedReader(new InputStreamReader(this.process.getInputStream()));

                String line;
                while ((line = reader.readLine()) != null)
                {
                	// The match is a plain substring test anywhere in the line, and the flag is
                	// only ever set here, never cleared.
                	if( line.indexOf("stack") > -1 ){
                		pta.is_lua_crash = true;
                	}
                	
                	// readLine strips the line terminator, so a newline is added back to keep one
                	// log line per file line.
                	fos.write(( line + '\n' ).getBytes());
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
            	// Closes the reader and log.txt however the copy ended.
            	try
            	{
            		if( reader != null ){
            			reader.close();
            		}
            		fos.close();
            	}
            	catch (IOException e)
            	{
            		e.printStackTrace();
            	}
            }
        }
    }
	
	public void stopLogging() {
		process.destroy();
	}
}
