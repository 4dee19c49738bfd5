/*
 * Web-based board post editor. It loads a write page or a modify page for the board named in the
 * intent, and exposes a JavaScript bridge and web clients that call back into this activity. When
 * an image is picked, onActivityResult works out a file path from the returned URI, shows the
 * image-saving dialog, and starts a thread that uploads the file through uploadFile. Fields such
 * as imageDir, imageName, uploading and saved are shared with the helper objects that are handed
 * this activity.
 */
package co.fentelin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.util.EntityUtils;

public class BoardRegWebView extends Activity {
	WebView webView;
	TextView titleView;
	ProgressDialog progressDialog;
    
	/**
	 * Stays empty for new posts. It is set only when the intent carries board_idx, and is then
	 * sent with the modify page request.
	 */
	String boardIdx = "";
	String boardId = "";
	String mode = "";	
	
	Intent intent;
	
	final Handler handler = new Handler();
	final Context context = this;
	public String imagePath;
	public File imageFile;
	public String imageDir;
	public String imageName;
	
	boolean uploading = false;
	boolean saved = false;
	String boardName = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board_reg_webview);		
		
		intent = getIntent();
		// board_id and mode are used below without null checks, so the caller must supply both.
		boardId = intent.getStringExtra("board_id");
		mode = intent.getStringExtra("mode");
		
		if(intent.hasExtra("board_idx")) {
			boardIdx = intent.getStringExtra("board_idx");
		}
		
		titleView = (TextView)findViewById(R.id.title);
		
		boardName = "";
		
		// Maps the board id to the title shown in the header. Unknown ids leave the title blank.
		if(boardId.equals("NOTICE")) {
			boardName = "공지사항";
		} else if(boardId.equals("PDS")) {
			boardName = "자료실";
		} else if(boardId.equals("FREE")) {
			boardName = "게시판";
		} else if(boardId.equals("QNA")) {
			boardName = "Q&A";
		} else if(boardId.equals("VOD")) {
			boardName = "동영상";
		}
		
		titleView.setText(boardName);
		
		webView = (WebView)findViewById(R.id.wv);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the bridge object under the name android.
		webView.addJavascriptInterface(new JsBridge(this), "android");
		webView.setWebViewClient(new BoardRegWebViewClient(this));
		webView.setWebChromeClient(new BoardRegChromeClient(this));
		
		// Mode "insert" loads the write page. Any other mode loads the modify page with the post
		// index.
		if(mode.equals("insert")) {
			webView.loadUrl("http://service.example/android/board_write.asp?board_id=" + boardId);
		} else {
			webView.loadUrl("http://service.example/android/board_modify.asp?board_id=" + boardId + "&board_idx=" + boardIdx);
		}
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	
    	switch(id) {
	    	// Id 0 is a cancelable saving dialog. Id 1 is shown while an image uploads and is
	    	// built non-cancelable, so back does not dismiss it.
	    	case 0:
	    		progressDialog = new ProgressDialog(this);
	    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    		progressDialog.setTitle("저장중...");
				progressDialog.setMessage("잠시만 기다려 주십시오.");
	    		progressDialog.setCancelable(true);
	            dialog = progressDialog;
	    		break;
	    		
	    	case 1:
	    		progressDialog = new ProgressDialog(this);
	    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    		progressDialog.setTitle("이미지 저장중...");
				progressDialog.setMessage("잠시만 기다려 주십시오.");
	    		progressDialog.setCancelable(false);
	            dialog = progressDialog;
	            break;
    	}
    	
        return dialog;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Canceled results are ignored. Request code 1 handles a picked image; request code 2 uses
		// imageDir and imageName.
		if(resultCode == RESULT_OK) {
			if(requestCode == 1) {
				Uri resultUri = data.getData();
				String szFilePath="";
				// Document URIs from the media provider are only handled on KitKat and later, so
				// that branch is skipped on older devices.
				boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
			
				// First resolution pass. szFilePath is worked out for each kind of URI but is only
				// logged; the upload below uses filePath from the second pass.
				if ("com.google.android.apps.photos.content".equals(resultUri.getAuthority())) {
					szFilePath = resultUri.getLastPathSegment();				
				} else if (isKitKat && UriHelper.isDocumentUri(resultUri) && "com.android.providers.media.documents".equals(resultUri.getAuthority()) && UriHelper.isDocumentUri(resultUri)) {
					String docId = UriHelper.getDocumentId(resultUri);
					// Document ids take the form type:number. For example, image:42 gives the type
					// image and the selection argument 42.
					String[] split = docId.split(":");
					final String type = split[0];
					
					final Uri contentUri;
					final String selection = "_id=?";
					final String[] selectionArgs = new String[] { split[1] };
					
					if ("image".equals(type)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						szFilePath = queryDataPath(getApplicationContext(), contentUri, selection, selectionArgs);
					} else if ("video".equals(type) || "audio".equals(type)) {
						szFilePath = null;
					} else {
						contentUri = null;
						szFilePath = queryDataPath(getApplicationContext(), contentUri, selection, selectionArgs);
					}
				} else if ("external".equals(resultUri.getPathSegments().get(0))) {
					final String selection = "_id=?";
					final String[] selectionArgs = new String[] { resultUri.getLastPathSegment() };
					
					szFilePath = queryDataPath(getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
				} else if ("file".equalsIgnoreCase(resultUri.getScheme())) {
					szFilePath = resultUri.getPath();
				} else {
					szFilePath = null;
				}
			
				Log.i("Image File Path", String.valueOf(szFilePath));
				
				String filePath = "";
				
				// Second pass. A path without a colon is treated as a plain content or file URI. A
				// path with a colon is treated as a document URI, and the part after the colon is
				// used as the image row id.
				if(!resultUri.getPath().contains(":")) {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					String wholeID = resultUri.getLastPathSegment();
					
					// Content URIs are queried for the DATA column. Any other scheme uses the URI
					// path directly.
					if (resultUri.getScheme().equalsIgnoreCase("content")) {
			    		Cursor cursor = getContentResolver().query(resultUri, filePathColumn, null, null, null); 
			    		 
			    		// If no row comes back, filePath stays empty.
			    		if (cursor.moveToFirst()) { 
			    			int column_index = cursor.getColumnIndex(filePathColumn[0]);
			    			filePath = cursor.getString(column_index);
			    		} 
			    		cursor.close();
			    	} else {
			    		filePath = resultUri.getPath();
			    	}
				} else {
					String wholeID = UriHelper.getDocumentId(resultUri).split(":")[1];
					
					// Define the Column Name.
					String[] columnName = { MediaStore.Images.Media.DATA };
					
					// Get the URI of the Media. 
					Uri imageURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					
					// Get the Cursor.
		    		Cursor cursor = getContentResolver().query(imageURI, columnName, "_id=?", new String[] {wholeID}, null);
		    		
		    		// Move the Cursor to the returned Index.  
		    		int columnIndex = cursor.getColumnIndex(columnName[0]);
		    		
		    		if (cursor.moveToFirst()) {
		    			// Assign the Real Path.
		    			filePath = cursor.getString(columnIndex);
		    		}
		    		
		    		// Close the Cursor.
		    		cursor.close();   		
				}
				
	    		// filePath can still be empty here. The File is built from whatever path was
	    		// found.
	    		final File file = new File(filePath);
	    		
	    		// Dialog 1 is shown before the thread starts, so it is visible while the upload
	    		// runs.
	    		showDialog(1);
	    		
	    		// The upload runs off the main thread because uploadFile does blocking network
	    		// I/O.
	    		new Thread(new FileUploadRunnable(this, file)).start();
			} else if (requestCode == 2) {
				Uri uri = Uri.parse(imageDir + "/" + imageName);
				ContentResolver contentResolver = getContentResolver();
				MimeTypeMap.getSingleton();
				contentResolver.getType(uri);
				// imageFile is reset once request 2 returns.
				imageFile = null;
			}
		}
	}
	
	/**
	 * Sends the file as the multipart field filename together with board_id, in browser-compatible
	 * mode with UTF-8 text. Returns the response body as a string. It returns an empty string when
	 * there is no entity or when any request step throws, because every exception is caught and
	 * dropped.
	 */
	public final String uploadFile(final File file){
		final String UPLOAD_URL = "http://service.example/android/board_file_upload_process.asp";
		
		String result = "";
		
		MultipartEntityBuilder builder  = MultipartEntityBuilder.create();
		builder.setCharset(Charset.forName("UTF-8"));
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.addPart("filename", new FileBody(file));
		builder.addTextBody("board_id", boardId);
		
		HttpClient client = AndroidHttpClient.newInstance("Android");
		
		HttpPost post = new HttpPost(UPLOAD_URL);
		
		try{
			post.setEntity(builder.build());
			HttpEntity entity = client.execute(post).getEntity();
			if (entity != null) {
				result = EntityUtils.toString(entity);
			}
		} catch (UnsupportedEncodingException e) { 
		} catch (ClientProtocolException e) { 
		} catch (ParseException e) { 
		} catch  (IOException e) { 
		} finally {
			// The client's connections are shut down in every case, including after an exception.
			client.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	Handler uploadHandler = new UploadResultHandler(this);

	/**
	 * Returns the _data column of the first matching row. It returns null when the query gives no
	 * cursor or no rows, and it closes the cursor in every case.
	 */
	private static String queryDataPath(Context ctx, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = { column };

        try {
            cursor = ctx.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor == null) return null;
            if (!cursor.moveToFirst()) return null;
            // Throws if the provider's result has no _data column.
            int index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On key down, back finishes the screen. Every other key returns false without calling the
		// default handler.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			switch(keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finish();
					return true;
			}
		}
	
		return false;
	}
	
}
