/*
 * Two stream helpers: CopyStream moves bytes from one stream to another in 1024-byte chunks, and
 * streamToString reads a whole text stream into one String.
 */
package com.example.krishank.myappnavigation.lazyload;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Utils1 {
	public static void CopyStream(InputStream is, OutputStream os) {
		// Any read or write exception ends the copy silently, and neither stream is closed here.
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {}
	}

	public static String streamToString(InputStream is) throws IOException {
        String str  = "";

	    if (is != null) {
	        StringBuilder sb = new StringBuilder();
	        String line;

	        try {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	            while ((line = reader.readLine()) != null) {
	                // Line breaks are dropped, so lines "a" and "b" become "ab"; decoding uses the
	                // platform default charset.
	                sb.append(line);
	            }

	            reader.close();
	        }

	        finally {
	            is.close();
	        }

	        str = sb.toString();
	    }

		return str;
	}
}
