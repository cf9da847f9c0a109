/*
 * Opens a URI in another app through an ACTION_VIEW intent and records in a static flag that a
 * launch succeeded. The URI is set first, either parsed as given or built from a file path through
 * FileProvider. OpenWebview instead passes the stored URI to CWebViewMng, so a URI must be set
 * before calling it.
 */
package dalnorix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class CExtBrowser {
	public Uri uri;
	
	public static boolean browserOpened;

	public static void CloseBrowser() {

		browserOpened = false;
	}

	public static boolean IsExistBrowser() {

		return browserOpened;
	}
	
	public CExtBrowser() {

		uri = null;
	}
	
	public void Open(boolean isEditor)
	{
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 一部のアプリ（例えばPDF等のビューワーアプリ)でこのURI(content://....)を読み込みアクセスを可能にさせるフラグ
			try {
				ContextCompat.startActivity(spActivity.ms_spActivity,intent,null);
				// Set only when startActivity returns normally; a failed launch leaves the flag as
				// it was, and only CloseBrowser clears it.
				browserOpened = true;
			} catch (ActivityNotFoundException ex) {
			} catch (Exception ex){
			}
		}
	}
	
	public void OpenURI(String uriStr, boolean isEditor) {

		if (isEditor) 	{ SetURI(uriStr);          }
		else 			{ SetURIAtContent(uriStr); }
		Open(isEditor);
	}
	public void OpenWebview(boolean isEditor) {

			CWebViewMng mng = CWebViewMng.Get();
			mng.Create(0,0,-1,-1,uri.toString());
	}
	
	public void SetURI(String uriStr) {

		uri = Uri.parse(uriStr);
	}
	
	public void SetURIAtContent(String uriStr) {

		File file = new File(uriStr); //File型の変数を作成
		 // FileProvider throws IllegalArgumentException if the file lies outside the provider's
		 // configured paths.
		 uri = FileProvider.getUriForFile(spActivity.ms_spActivity.getApplicationContext(), "jp.hpgames.dolphin.fileprovider", file);
	}
}
