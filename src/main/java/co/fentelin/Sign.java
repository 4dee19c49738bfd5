/*
 * Captures a drawn signature and uploads it. saveSignature renders a view into a PNG in the app's
 * files directory and returns its path. postMultipart sends a file at a path as a single multipart
 * form part and returns the response body. The activity only connects the reset and save buttons
 * to SignButtonClickListener, which receives this activity.
 */
package co.fentelin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Sign extends Activity{

	static String saveSignature(View v){
		String path = "";
		Bitmap bmp;	  

		// A timestamp in the file name gives each save its own file.
		path = v.getContext().getFilesDir() + "/sign"+ System.currentTimeMillis() +".png";
		// The bitmap matches the view's current size, so the view must already be laid out; a zero
		// width or height makes createBitmap throw.
		bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);	
		Canvas canvas = new Canvas(bmp);
		v.draw(canvas);
		
		try{
			FileOutputStream fos = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();			
		}catch(Exception e){
			Log.e("SignView", "Exception: "+e.toString());
		}

		// The path is returned even if writing failed; the failure only goes to the log.
		return path;
	}
	static public String postMultipart(String url, String srcPath){
		final String LINE_END="\r\n";
		final String HIPHENS="--";
		// This fixed text separates the parts. The body opens with "--" plus it and ends with "--"
		// plus it plus "--".
		final String BOUNDARY="abcdefghijklmnopqrstuvwxyz";

		StringBuilder sb = new StringBuilder();

		try{ 
			URL u = new URL(url);
			HttpURLConnection uc=(HttpURLConnection)u.openConnection(); 
			uc.setDoInput(true); 
			uc.setDoOutput(true); 
			uc.setUseCaches(false); 
			uc.setRequestMethod("POST");
			uc.setRequestProperty("Connection", "Keep-Alive");
			uc.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
			uc.setConnectTimeout(5000);
			uc.setReadTimeout(60000);

			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(uc.getOutputStream()));
			// The file is sent in the form field "file_name", and the full local path is used as
			// its file name.
			String sDisposition="Content-Disposition: form-data; name=\"file_name\";filename=\""+srcPath+"\""+LINE_END;

			dos.writeBytes(HIPHENS+BOUNDARY+LINE_END);
			dos.writeBytes(sDisposition);
			dos.writeBytes(LINE_END);

			FileInputStream fi = new FileInputStream(srcPath); 
			// Copies the file in chunks of up to 1024 bytes, sized by available(). For example, a
			// 2500-byte file is sent as 1024, 1024 and 452 bytes. The next chunk size is then 0,
			// so read returns 0 and the loop ends. An empty file writes no bytes.
			int bytes=fi.available(); 
			int maxBufferSize=1024; 
			int bufferSize=Math.min(bytes, maxBufferSize); 
			// The buffer is allocated once at the first chunk size, and later chunk sizes never
			// exceed it.
			byte[] buffer=new byte[bufferSize]; 
			int read=fi.read(buffer, 0, bufferSize); 
			while(read>0) { 
				dos.write(buffer, 0, read); 
				bytes=fi.available(); 
				bufferSize=Math.min(bytes, maxBufferSize); 
				read=fi.read(buffer, 0, bufferSize); 
			} 

			dos.writeBytes(LINE_END);
			dos.writeBytes(HIPHENS+BOUNDARY+HIPHENS+LINE_END);

			dos.flush();
			fi.close();
			dos.close();

			InputStream is=uc.getInputStream();
			int responseCode=uc.getResponseCode();
			// Response lines are joined without line breaks. A status other than 200, or any
			// exception, leaves an empty result.
			if(responseCode==HttpURLConnection.HTTP_OK){
				BufferedReader in = new BufferedReader(new InputStreamReader(is));
				String inputLine;
				while((inputLine=in.readLine())!=null){
					sb.append(inputLine);
				} 
				in.close(); 
			}			
			uc.disconnect(); 
		}catch(Exception e){
			e.printStackTrace();
		}
		return sb.toString(); 
	}
	View.OnClickListener clickListener = new SignButtonClickListener(this);



	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.sign);
		findViewById(R.id.view_reset).setOnClickListener(clickListener);  
		findViewById(R.id.view_save).setOnClickListener(clickListener);  

	}
}
