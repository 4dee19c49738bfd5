/*
 * Copies an InputStream into a byte array in 1024-byte chunks until end of stream, leaving closing
 * the input to the caller.
 */
package co.fentelin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamReader
{
	/**
	 * InputStream을 읽어 byte[]로 반환한다.
	 * @param is stream instance
	 * @return byte[]
	 */
	public static byte[] readBytes(InputStream is)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bytes = null;
		byte[] byteData = new byte[1024];
		int length;
		try
		{
			while((length = is.read(byteData)) != -1)
			{
				// Only length bytes are written, because the last read can fill part of the
				// buffer.
				baos.write(byteData, 0, length);
			}
			bytes = baos.toByteArray();
			baos.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		// The result is null if reading throws IOException.
		return bytes;
	}
}
