/*
 * Bridges an engine layer to Android by exposing entry points that forward each request to the
 * running activity in spActivity.ms_spActivity, the web view manager, the movie players, the
 * platform services and the analytics and crash SDKs. Two static fields hold the shared state: one
 * MoviePlayer and one AdMoviePlayer, which any instance can reach, as can the static pause helper.
 * The dialog methods clear the activity's bOnPositive and bOnNegative flags before showing a
 * CDialogFragment, so callers should poll IsTouchButton, IsTouchPositive or IsTouchNegative, and
 * then read GetInputText, only after opening a dialog. Most methods read activity fields directly
 * and depend on that activity existing when they are called.
 */
package dalnorix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.config.component.common.express.operator.t_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CCallJavaFunc {
    /**
     * Static, so all instances and appVideoViewPause share one player; null means no movie is
     * loaded.
     */
    static public MoviePlayer moviePlayer;
    /**
     * Created on the first AdRewardMovieStart and reused for later calls.
     */
    static public AdMoviePlayer m_AdMoviePlayer;

public void VideoView(){
}
    /**
     * A player is only created when none exists, so a second call is ignored until
     * VideoViewStopPlayback clears the field.
     */
    public void VideoView(String filename,float fVolume, boolean isDrop){
        if(moviePlayer == null) {
            moviePlayer = new MoviePlayer(filename, EPlayType.AssetsDL, fVolume, isDrop);
        }
    }
    /**
     * Counts a paused movie as playing, so VideoViewPause and appVideoViewPause also act on a
     * movie that is already paused.
     */
    public boolean VideoViewIsPlay(){
        return moviePlayer != null && (moviePlayer.IsPlayMovie() || moviePlayer.IsPause());
    }
    public boolean VideoViewIsPause(){
        if(moviePlayer != null){
            return moviePlayer.IsPause();
        }
        else return false;
    }

    /**
     * Leaves early when no movie is loaded, so calling this before VideoView does nothing.
     */
    public void VideoViewPause(){
        if(!VideoViewIsPlay()) return;
        moviePlayer.Pause();
    }
    /**
     * Static so it can be called without an instance; it calls PauseApp rather than Pause and has
     * the same guard as VideoViewPause.
     */
    static public void appVideoViewPause(){
        if(moviePlayer != null && (moviePlayer.IsPlayMovie() || moviePlayer.IsPause())){
            moviePlayer.PauseApp();
        }
    }
    /**
     * Clearing the field after EndProc lets the next VideoView call create a new player instead of
     * being ignored.
     */
    public void VideoViewStopPlayback(){
        if(moviePlayer != null){
            moviePlayer.EndProc();
            moviePlayer = null;
        }
    }
    public boolean MoviePlayerIsReady(){
        return false;
    }

    public void UpdateVideoViewImageBuffer(java.nio.ByteBuffer a_Buffer ){

    }
    public int GetVideoViewWidth(){

        return 0;
    }
    public int GetVideoViewHeight(){

        return 0;
    }
    public void VideoViewResume(){
        if(moviePlayer != null) moviePlayer.ResumePlay();
    }

    /**
     * A null url is replaced with a fixed default page before the manager creates the view; the
     * returned int is the manager's handle for later calls such as TermWebView.
     */
    public int CallWebView(int x,int y, int width, int height, String url){
        String RequestUrl;
        if(url == null) RequestUrl = "https://www.google.co.jp/";
        else RequestUrl = url;
        return CWebViewMng.Get().Create(x,y,width,height, RequestUrl);
    }
    public int CallWebView_HTML(int x,int y, int width, int height, String htmlPath){
        File html = new File(htmlPath);
        // FileProvider turns the local path into a content URI under the given authority; that
        // authority must match a provider declared for the app, and getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(
                spActivity.ms_spActivity.getApplicationContext(), "jp.hpgames.dolphin.fileprovider",html);

            return CWebViewMng.Get().Create(x,y,width,height, uri.toString());
    }
    /**
     * Like the other web view helpers below, this does nothing when the manager instance is not
     * available.
     */
    public void TermWebView(int handle){
        if(CWebViewMng.Get() != null){
            CWebViewMng.Get().GoTermWebView(handle);
        }
    }
    static public void WebViewResume(){
        if(CWebViewMng.Get() != null){
            CWebViewMng.Get().Resume();
        }

    }
    static public void WebViewPause(){
        if(CWebViewMng.Get() != null){
            CWebViewMng.Get().Pause();
        }
    }
    static public void WebViewResize(int width,int height){
        if(CWebViewMng.Get() != null){
            CWebViewMng.Get().Resize(width,height);
        }
    }
    /**
     * The manager's callback is triggered, but the result is an empty string in both branches.
     */
    public String WebViewCallbackMessage(int handle){
        if(CWebViewMng.Get() != null){
            CWebViewMng.Get().CallbackMessageWebView(handle);

            return "";
        }
        else{
            return "";
        }
    }
    public void CallFunctionWebView(int handle, String code){
        if(CWebViewMng.Get() != null){
            CWebViewMng.Get().CallFuctionJavaScriptWebView(handle,code);
        }
    }
    public void DirectCallFunctionWebView(int handle, String code){
        if(CWebViewMng.Get() != null){
            CWebViewMng.Get().DirectCallFunctionJavaScriptWebView(handle,code);
        }
    }





	/////　androidとの連携　/////

	///// アチーブメント関係 /////

	public boolean IsConnectedToAchievementServer() {
	
		return false;
	}
	
	/**
	 * Uses ACTION_SENDTO with a mailto URI so that only mail apps are offered; startActivity
	 * throws ActivityNotFoundException when no app handles it.
	 */
	public void CallMailer(String subject,String text,String address) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SENDTO);

		intent.setData( Uri.parse("mailto:" + address ));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);

		spActivity.ms_spActivity.startActivity(intent);
	}
	
	public boolean IsAchievementServerResponsed() {
        return spActivity.ms_spActivity.m_bIsGoogleApiResponsed;
	}

	/**
	 * The result is true whenever the active network reports any capabilities; no particular
	 * capability flag is checked, and null capabilities mean offline.
	 */
	public boolean IsNetworkOnLine() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) spActivity.ms_spActivity.getSystemService( Context.CONNECTIVITY_SERVICE );
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities( activeNetwork );

		return (nc != null);
	}

	// シェーダキャッシュ以外を再帰的に削除する
	static public void clearDirectory(File dir){
        // Only the contents are removed and the directory passed in is kept; a missing path, or a
        // path to a plain file, is left alone.
        if (dir.exists()){
            if(dir.isDirectory()) {
                File[] child = dir.listFiles();
                for (File c : child) {
                    if (c.isDirectory() && !c.getName().endsWith("shaders_cache")) {
                        clearDirectory(c);
                    }
                    // Recursing first empties a subdirectory so it can be removed, because
                    // File.delete removes only empty directories. Entries whose own name ends with
                    // shaders_cache are not deleted, nor is anything inside them.
                    if(!c.getName().endsWith("shaders_cache"))c.delete();
                }
            }
        }
	}

    /**
     * Empties the app cache directory through clearDirectory, so shader caches survive.
     */
    public void ClearCache(){

        File cacheDir = spActivity.ms_spActivity.getCacheDir();
        clearDirectory(cacheDir);

    }

	public void RequestStoragePermission() {
        spActivity.ms_spActivity.
			RequestStoragePermission();
	}
	
	public boolean IsStorageAccessPermissions() {
        return spActivity.ms_spActivity.
			IsStorageAccessPermissions();
	} 
	
	/**
	 * Measures the filesystem that holds the cache directory, in bytes.
	 */
	public long GetStorageFreeSize() {
        String path = spActivity.ms_spActivity.
			getCacheDir().getPath();
		 
		StatFs stat_fs = new StatFs(path);

		return stat_fs.getFreeBytes();

        
	}
	
	public String GetStorageURL() {
			return "";
	}
	
	public long GetNativeAllocSize() {

		return Debug.getNativeHeapAllocatedSize();
	}
	
	public long GetNativeFreeSize() {

		return Debug.getNativeHeapFreeSize();
	}
	
	/**
	 * Builds a multi-line text report: selected lines from /proc/self/status first, then figures
	 * from Debug.MemoryInfo, and last the native heap size.
	 */
	public String GetMemoryMonitorInfo() {
        StringBuilder stringBuilder = new StringBuilder();
		try {
            // /proc/{pid}/statusから取得
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/self/status"))) {
                // Each matching status line goes through this formatter with a label, and the
                // result is appended; lines with other prefixes are skipped.
                var formatter = new t_2(6);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    if( line.startsWith("RssAnon:") ){
                        stringBuilder.append(formatter.apply(line, " - RssAnon"));
                    }
                    else
                    if( line.startsWith("VmSwap:") ){
                        stringBuilder.append(formatter.apply(line, " - VmSwap"));
                    }
                    else
                    if( line.startsWith("VmRSS:") ){
                        stringBuilder.append(formatter.apply(line, "TOTAL RSS"));
                    }

                }
            }
		} catch (IOException e) {
            // A read failure is written into the report instead of thrown, and the MemoryInfo part
            // below still runs.
            stringBuilder.append("ERROR:").append(e).append("\n");
		}

        // Debug.getMemoryInfoから取得
        var memoryInfo=new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);

        // カテゴリ別メモリ使用量
        String graphics = memoryInfo.getMemoryStat("summary.graphics");
        // The graphics stat can be absent, and it is only added when present and numeric; it is
        // given in kilobytes, hence the factor 1024.
        if( graphics!=null ){
            try {
                stringBuilder.append("Graphics:").append(Long.parseLong(graphics) * 1024L).append("\n");
            } catch (NumberFormatException e) {
                stringBuilder.append("G_ERROR:").append(e).append("\n");
            }
        }
        // MemoryInfo PSS fields are in kilobytes and are turned into bytes here, for example 2048
        // kB becomes 2097152.
        stringBuilder.append("TOTAL PSS:").append(memoryInfo.getTotalPss()*1024L).append("\n");
        stringBuilder.append(" - Java Heap PSS:").append(memoryInfo.dalvikPss*1024L).append("\n");
        stringBuilder.append(" - Native Heap PSS:").append(memoryInfo.nativePss*1024L).append("\n");
        stringBuilder.append(" - Other Heap PSS:").append(memoryInfo.otherPss*1024L).append("\n");
        // This line is the remainder of total PSS after the Java, native and other parts; for
        // example total 100, Java 30, native 40 and other 20 give 10 kB, which prints as 10240.
        stringBuilder.append(" - TotalSwappedOutPss PSS:").append((memoryInfo.getTotalPss()-memoryInfo.dalvikPss-memoryInfo.nativePss-memoryInfo.otherPss)*1024L).append("\n");

        // Unlike the PSS lines, this value is already in bytes and is not scaled.
        stringBuilder.append("NativeHeap:").append(Debug.getNativeHeapAllocatedSize()).append("\n");

		return stringBuilder.toString();
	}
	
	public String GetAppsFlyerUniqueID() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID( spActivity.ms_spActivity.getApplicationContext() );
	}
	
	/**
	 * The text is appended to the share URL as given and opened with ACTION_VIEW, so a browser or
	 * any app that handles the link may open it.
	 */
	public void OpenTwitterApp(String text) {
        String strURL = "http://twitter.com/share?text=" + text;
		// URLをURIに変換.
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setData( Uri.parse(strURL) );
		// IntentをApplication Managerに飛ばす
        spActivity.ms_spActivity.startActivity( intent );
	}
	
    /**
     * Maps an index to an AppsFlyer event name, where nMoney is only used by case 3, as a content
     * id, and case 5, as revenue in JPY; for example, index 5 with 480 logs a purchase with
     * revenue 480.
     */
    public void AppsFlyerTrackEvent(int nIndex, int nMoney) {
        String trackStr = "";
        Map<String, Object> eventValue = new HashMap<String, Object>();

        // An index outside 0 to 5 leaves the name empty and the map empty, and that event is still
        // logged.
        switch (nIndex) {
            case 0:
                trackStr = "af_patchdl";
                break;

            // 初めてアカウントを作った時にイベントを送る.
            case 1:
                trackStr = "af_account_make";
                break;

            // チュートリアル開始時
            case 2:
                trackStr = "af_tutorial_start";
                break;

            // チュートリアルの分析用
            case 3:
                trackStr = "af_tutorial";
                eventValue.put("af_content_id", nMoney);
                break;

            // チュートリアル終了時
            case 4:
                trackStr = "af_tutorial_end";
                break;

            case 5:
                trackStr = AFInAppEventType.PURCHASE;
                eventValue.put(AFInAppEventParameterName. CURRENCY, "JPY");
                eventValue.put(AFInAppEventParameterName.REVENUE, nMoney );
                break;
        }

        // The customer user id is set again before every event so that each event carries the
        // current user id.
        AppsFlyerLib.getInstance().setCustomerUserId( WrapJNI.getUserId() );
        AppsFlyerLib.getInstance().logEvent(spActivity.ms_spActivity
                , trackStr
                , eventValue);
    }
	/**
	 * Asks for a review flow; the completion listener receives the same manager, so the flow can
	 * be launched from it.
	 */
	public void CallReview() {
        // reviewManagerのインスタンスを生成
        ReviewManager manager = ReviewManagerFactory.create(spActivity.ms_spActivity.getApplicationContext());
        // リクエストを送る
        manager.requestReviewFlow().addOnCompleteListener(new com.unity3d.ads.core.data.datasource.a_2(manager,9));
	}

	/**
	 * The market scheme opens the store page of this package; startActivity throws
	 * ActivityNotFoundException if nothing handles that scheme.
	 */
	public void OpenGooglePlay() {
        Uri uri = Uri.parse("market://details?id=" + spActivity.ms_spActivity.getPackageName() );
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        spActivity.ms_spActivity.startActivity(intent);
	}
	
	public void SetLongpressEnabled(boolean a_bEnabled){
        spActivity.ms_spActivity.SetLongpressEnabled(a_bEnabled);
	}

	public String GetModelName() {

		return Build.MODEL;
	}
	
	public String GetOsVersionName() {

		return Build.VERSION.RELEASE;
	}
	
	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public String GetVersionName() {
        PackageManager packageManager = spActivity.ms_spActivity.getPackageManager();
	   	String versionName = "";
		
	  	try {
  			PackageInfo packageInfo = packageManager.getPackageInfo(spActivity.ms_spActivity.getPackageName(),0);
	 	  
   			versionName = packageInfo.versionName;
    
  		} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
  		}

		return versionName;
	}

	public String GetURLSchemeURL() {
		return spActivity.ms_spActivity.m_strURLSchemeURL;
	}
	
	public String GetURLSchemeName() {
 		return spActivity.ms_spActivity.m_uri.getScheme();
	}
	
	public String GetURLSchemeHost() {
 		return spActivity.ms_spActivity.m_uri.getHost();
	}
	
	/**
	 * Reads the query parameter of the URI kept by the activity; Uri.getQueryParameter returns
	 * null when the key is missing.
	 */
	public String GetURLSchemeParamValue(String a_strKey) {
 		return spActivity.ms_spActivity.m_uri.getQueryParameter(a_strKey);
	}
	
	public String GetTokenNotification() {
 		return spActivity.ms_spActivity.m_globalVariables.getTokenNotification();
	}


    static public void CheckTerm(){
    }
	
	public boolean SaveImageAtApp (	java.nio.ByteBuffer a_pBuffer, String a_strFolder, String a_strFileName) {

		return spActivity.ms_spActivity.
			SaveImageAppFolder(a_pBuffer, a_strFolder, a_strFileName);
	}
	
	public boolean SaveImageAtDevice (	java.nio.ByteBuffer a_pBuffer, String a_strName, String a_strFolder) {

		return spActivity.ms_spActivity.SaveImagePicturesFolder(a_pBuffer, a_strFolder);
	}

	
	public void FirebaseCrashlyticsSetUserID(String strUserID) {
		// ユーザIDの設定.
	    FirebaseCrashlytics.getInstance().setUserId(strUserID);
	}
	
	/**
	 * Name and text are joined with one space into a single Crashlytics log line, which
	 * Crashlytics attaches to later crash reports.
	 */
	public void FirebaseCrashlyticsSendError(String strErrorName, String strErrorText) {
		FirebaseCrashlytics.getInstance().log( strErrorName + " " + strErrorText );
	}
	
	/**
	 * Null arguments get default texts, so the dialog always has a title, a message and two
	 * buttons.
	 */
	public void setYesNoDialog(	String a_strMessage, String a_strTitle,
																	String a_strPositive,
																	String a_strNegative) {
		if( a_strMessage == null )	a_strMessage = "デフォルトメッセージ";
        if( a_strTitle   == null )	a_strTitle = "システムメッセージ";
		if( a_strPositive== null )	a_strPositive = "YES";
		if( a_strNegative== null )	a_strNegative = "NO";

		// Both answer flags are cleared before the dialog opens, so the IsTouch methods report
		// false until this dialog's answer sets them again.
		spActivity.ms_spActivity.bOnPositive = false;
        spActivity.ms_spActivity.bOnNegative = false;

		CDialogFragment.Builder dialog = new CDialogFragment.Builder( spActivity.ms_spActivity );
				dialog.Title (a_strTitle);
				dialog.Message (a_strMessage);
				dialog.PositiveMess (a_strPositive);
				dialog.NegativeMess (a_strNegative);
				dialog.Show();
	}
	
	/**
	 * Builds a dialog with a positive button only, so only bOnPositive can end it.
	 */
	public void setWaringDialog(String a_strMessage, String a_strTitle,
																		String a_strPositive) {
		if( a_strMessage == null)	a_strMessage = "setWaringDialogデフォルトメッセージ";
        if( a_strTitle   == null)	a_strTitle = "システムメッセージ";
		if( a_strPositive== null)	a_strPositive = "OK";

		spActivity.ms_spActivity.bOnPositive = false;
        spActivity.ms_spActivity.bOnNegative = false;

						new CDialogFragment.Builder( spActivity.ms_spActivity)
				.Title (a_strTitle)
				.Message (a_strMessage)
				.PositiveMess (a_strPositive)
				.Show();
	}
	
	/**
	 * True once either answer flag is set; it is meant to be polled after one of the dialog
	 * methods has cleared both flags.
	 */
	public boolean IsTouchButton() {

        return ( spActivity.ms_spActivity.bOnPositive || spActivity.ms_spActivity.bOnNegative );
	}
	
	public boolean IsTouchPositive() {

        return spActivity.ms_spActivity.bOnPositive;
	}
	
	public boolean IsTouchNegative() {

        return spActivity.ms_spActivity.bOnNegative;
	}
	
	/**
	 * Shows a non-cancellable input dialog in one of three forms: with title and message and no
	 * negative button, with both buttons, or as a bare edit field when neither title nor message
	 * was given.
	 */
	public void setInputDialog(	String a_strMessage, String a_strTitle,
                                            String a_strEditText,String a_strPositive,
                                            String a_strNegative,int a_nMaxLength, boolean a_bOnlyNum) {
		// 既定値を入れる前の指定有無で表示形式を決める
		boolean bHasText = ( a_strMessage != null || a_strTitle != null );
		// Tested before defaults are applied, since the default NO label would otherwise always
		// add a negative button.
		boolean bNoNegative = ( a_strNegative == null );

		if( a_strMessage == null )	a_strMessage = "デフォルトメッセージ";
		if( a_strTitle == null )	a_strTitle = "システムメッセージ";
		if( a_strEditText == null)	a_strEditText = "デフォルト文字列";
		if( a_strPositive == null)	a_strPositive = "OK";
		if( a_strNegative == null)	a_strNegative = "NO";

		spActivity.ms_spActivity.bOnPositive = false;
		spActivity.ms_spActivity.bOnNegative = false;

		if( bHasText ) {
			if( bNoNegative )
				new CDialogFragment.Builder(spActivity.ms_spActivity)
						.Title(a_strTitle)
						.Message(a_strMessage)
						.PositiveMess(a_strPositive)
						.EditText(true)
						.EditTextMess(a_strEditText)
						.MaxLength (a_nMaxLength)
						.Cancel(false)
                        .InputOnlyNum (a_bOnlyNum)
						.Show();
			else
				new CDialogFragment.Builder(spActivity.ms_spActivity)
						.Title(a_strTitle)
						.Message(a_strMessage)
						.PositiveMess(a_strPositive)
						.NegativeMess (a_strNegative)
						.EditText(true)
						.EditTextMess(a_strEditText)
						.MaxLength (a_nMaxLength)
						.Cancel(false)
                        .InputOnlyNum (a_bOnlyNum)
						.Show();
		}
		else
		{
			// In the bare form the title, message and button labels are not passed on, even though
			// defaults were set above.
			new CDialogFragment.Builder( spActivity.ms_spActivity )
					.EditText( true )
					.EditTextMess( a_strEditText )
					.MaxLength( a_nMaxLength )
					.Cancel( false )
                    .InputOnlyNum( a_bOnlyNum )
					.Show();
		}
                    
	}
	
	/**
	 * Same three layouts as setInputDialog, with a minimum length added and an alphanumeric-only
	 * input in place of the numeric option.
	 */
	public void setInputLimitAlNumDialog(String a_strEditText, int a_nMinLength, int a_nMaxLength,
		String a_strTitle, String a_strMessage, String a_strPositive, String a_strNegative) {
		// 既定値を入れる前の指定有無で表示形式を決める
		boolean bHasText = ( a_strMessage != null || a_strTitle != null );
		boolean bNoNegative = ( a_strNegative == null );

		if( a_strMessage == null )	a_strMessage = "デフォルトメッセージ";
		if( a_strTitle == null )	a_strTitle = "システムメッセージ";
		// Unlike setInputDialog, a null initial text becomes empty so that the field starts blank.
		if( a_strEditText == null)	a_strEditText = "";
		if( a_strPositive == null)	a_strPositive = "OK";
		if( a_strNegative == null)	a_strNegative = "NO";

		spActivity.ms_spActivity.bOnPositive = false;
		spActivity.ms_spActivity.bOnNegative = false;

		if( bHasText ) {
			if( bNoNegative )
				new CDialogFragment.Builder(spActivity.ms_spActivity)
						.Title(a_strTitle)
						.Message(a_strMessage)
						.PositiveMess(a_strPositive)
						.EditText(true)
						.EditTextMess(a_strEditText)
						.MinLength (a_nMinLength)
						.MaxLength (a_nMaxLength)
						.Cancel(false)
                        .InputAlNum (true)
						.Show();
			else
				new CDialogFragment.Builder(spActivity.ms_spActivity)
						.Title(a_strTitle)
						.Message(a_strMessage)
						.PositiveMess(a_strPositive)
						.NegativeMess (a_strNegative)
						.EditText(true)
						.EditTextMess(a_strEditText)
						.MinLength (a_nMinLength)
						.MaxLength (a_nMaxLength)
						.Cancel(false)
                        .InputAlNum (true)
						.Show();
		}
		else
		{
			new CDialogFragment.Builder( spActivity.ms_spActivity )
					.EditText( true )
					.EditTextMess( a_strEditText )
					.MinLength( a_nMinLength )
					.MaxLength( a_nMaxLength )
					.Cancel( false )
                    .InputAlNum( true )
					.Show();
		}

	}
	
	/**
	 * Returns an empty string when the activity has no edit field, for example before any input
	 * dialog was shown.
	 */
	public String GetInputText() {
		String strText = "";

		if( spActivity.ms_spActivity.m_editText != null) {
			strText = spActivity.ms_spActivity.m_editText.getText().toString();
		}
		
		return strText;
	}
	
	/**
	 * An empty field gives 0; any other text must be digits within long range, because
	 * Long.parseLong throws NumberFormatException otherwise, and the edit field must exist.
	 */
	public long GetInputText_long() {
		if( spActivity.ms_spActivity.m_editText.getText().toString().isEmpty() ) return 0;
		
		return Long.parseLong( spActivity.ms_spActivity.m_editText.getText().toString() );
	}
	
	public String getProductNameBase() {
        return spActivity.ms_spActivity.getProductNameBase();
	}
	
	/**
	 * A new CExtBrowser is made for each call, while closing and the existence check go through
	 * static members, so they do not need this object.
	 */
	public void OpenExtBrowser( String a_strURL, boolean a_bInAppBrowser) {
		CExtBrowser browser = new CExtBrowser();
		
		browser.OpenURI( a_strURL, a_bInAppBrowser );
	}

	public void CloseBrowser(){
		CExtBrowser.CloseBrowser();
	}
	
	public boolean IsExistBrowser() {
		return CExtBrowser.IsExistBrowser();
	}
	
	public void CopyToClipboard(String text) {
        spActivity.ms_spActivity.CopyToClipboard(text);
	}

	public void setOpenGLViewSharedContextUnbind(){
        spActivity.ms_spActivity.SetOpenGLViewSharedContextUnbindActivity();
    }
    public void setOpenGLViewSharedContextBind(){
        spActivity.ms_spActivity.SetOpenGLViewSharedContextBindActivity();
    }

    public void setOpenGLViewGenTexturesActivity(int a_Count, int a_textures[] ){
        spActivity.ms_spActivity.SetOpenGLViewGenTexturesActivity( a_Count, a_textures );
    }

    /**
     * Parameters follow the order of glTexImage2D: target, level, internal format, width, height,
     * border, format, type, pixels; the pixels are passed as an int array.
     */
    public void setOpenGLViewTexImage2D(int a_iTarget, int a_iLevel,
                                               int a_iInternalFormat, int a_iWidth,
                                               int a_iHeight, int a_iBorder,
                                               int a_iFormat, int a_iType,
                                               int a_pRaw[]
    ){

        spActivity.ms_spActivity.SetOpenGLViewTexImage2DActivity(a_iTarget, a_iLevel, a_iInternalFormat,
                                                                a_iWidth, a_iHeight, a_iBorder,
                                                                a_iFormat, a_iType, a_pRaw);
    }

	////    マルチスレッドでOpenGL
	public void OpenGLViewCreateContextAndBindThread(int a_share_context_id){
        spActivity.ms_spActivity.createOpenGLViewSubContextAndBindThread(a_share_context_id);

    }

	public void OpenGLViewReflesh(){
        spActivity.ms_spActivity.refleshOpenGLViewFromMassLevel();
    }

	public void CreateBitmap(int a_w, int a_h){

	}
	public void ReleaseBitmap(){

	}


    /**
     * Each call plays the same lazily created ad player again instead of creating a new one.
     */
    public void AdRewardMovieStart(){
        if(m_AdMoviePlayer == null) {
            m_AdMoviePlayer = new AdMoviePlayer();
        }
        m_AdMoviePlayer.play();
    }
    /**
     * On API 30 and later it returns the height kept by the activity; below that it returns the
     * gap between the real display height and the app's display height, for example 2400 - 2280 =
     * 120.
     */
    public int GetCatOutSize_Height() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return spActivity.ms_spActivity.CutoutHeight;
        else {
            var view = spActivity.ms_spActivity.m_MainView;
            var insets = view.getRootWindowInsets();
            // Insets are null while the view is not attached, and the cutout is null on screens
            // without one; both cases give 0.
            if (insets != null && insets.getDisplayCutout()!= null) {
                Point realSize = new Point();
                spActivity.ms_display.getRealSize(realSize);

                DisplayMetrics realMetrics = new DisplayMetrics();
                spActivity.ms_display.getMetrics(realMetrics);

                return realSize.y - realMetrics.heightPixels;
            } else return 0;
        }
    }
    /**
     * Same method as GetCatOutSize_Height applied to the x axis, for example a real width of 1080
     * with 1080 app pixels gives 0.
     */
    public int GetCatOutSize_Width()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return spActivity.ms_spActivity.CutoutWidth;
        else {
            var view = spActivity.ms_spActivity.m_MainView;
            var insets = view.getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout()!= null) {
                Point realSize = new Point();
                spActivity.ms_display.getRealSize(realSize);

                DisplayMetrics realMetrics = new DisplayMetrics();
                spActivity.ms_display.getMetrics(realMetrics);

                return realSize.x - realMetrics.widthPixels;
            } else return 0;
        }
    }

	/////　androidとの連携　/////

    public String GenerateBattleUUID() {
		// A random type 4 UUID in upper case, 36 characters with hyphens.
		return UUID.randomUUID().toString().toUpperCase();
	}

    public int GetAchievementServerError() {
	    return spActivity.ms_spActivity.m_iGoogleApiResult;
    }
    /**
     * elapsedRealtime counts from boot and includes deep sleep, so it keeps counting while the
     * device sleeps; type 1 truncates it, for example 125400 ms gives 125 s.
     */
    public long GetSystemUpdateTime(int a_iType) {
	    // a_iType = 0 : ミリ秒
	    // a_iType = 1 : 秒
	    if( a_iType == 0 ) return SystemClock.elapsedRealtime();
	    else if( a_iType == 1 ) return TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime());

	    // Any type other than 0 or 1 gives 0.
	    return 0;
    }
    public boolean LoginAchievementServer() { return true; }
    public boolean LogoutAchievementServer() { return true; }
    public boolean UnlockAchievement(String _achievement){ return true; }
    public boolean ShowAchievementBoard() { return true; }
    public void ActivateSensorAdapter() { spActivity.ms_spActivity.ActivateSensorAdapter(); }
    public void InactiveSensorAdapter() { spActivity.ms_spActivity.InactiveSensorAdapter(); }

}
