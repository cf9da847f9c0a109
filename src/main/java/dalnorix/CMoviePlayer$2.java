package dalnorix;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

class CMoviePlayer$2 implements Runnable {

	public final CMoviePlayer player;

	public final String path;

	public CMoviePlayer$2(CMoviePlayer playerA, String pathA) {

		path = pathA;
		player = playerA;
	}

	@Override
	public void run() {

		player.videoView = new VideoView(spActivity.ms_spActivity);
		String str = spActivity.ms_spActivity.getDataDir().getPath();
		// Same placeholder as CMoviePlayer$1; onPrepared replaces it with the file.
		player.videoView.setVideoURI(Uri.parse("android.resource://" + spActivity.ms_spActivity.getPackageName() + "/2131820547"));
		player.videoView.setTranslationX(0);
		// Shifted 250 pixels down; translation moves drawing only and does not change the layout
		// size.
		player.videoView.setTranslationY(250);
		player.videoView.setTranslationZ(0.1f);
		player.videoView.setBackgroundColor(Color.TRANSPARENT);
		// A translucent surface lets transparent pixels show what lies beneath.
		player.videoView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

		player.layout = new LinearLayout(spActivity.ms_spActivity);
		player.layout.setBackgroundColor(Color.WHITE);
		Point size = new Point();
		spActivity.ms_display.getRealSize(size);
		double width  = size.x * 1.0;
		double height = size.y * 1.0;
		double targetAspectRatio = 1920.0 / 1080.0;
		double aspectRatio = width / height;
		// Same sizing as CMoviePlayer$1: a 2340x1080 screen gives 2341x1316, since 2341 * 9 / 16 =
		// 1316.8 is truncated.
		if(aspectRatio > targetAspectRatio ) {
			width = width + 1;
			height = width * 9 / 16;
			player.layout.setClipChildren(false);
			player.layout.setClipToPadding(false);
			// addContentView places the video above the existing content of the activity.
			spActivity.ms_spActivity.addContentView(player.videoView,new FrameLayout.LayoutParams((int)width,(int)height, Gravity.CENTER));
		}
		else {
			spActivity.ms_spActivity.addContentView(player.videoView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}

		String packagePath = spActivity.ms_spActivity.getPackageResourcePath();
		player.videoView.setOnPreparedListener(
			new CMoviePlayer$2$1(this));
		player.videoView.setOnCompletionListener(
			new CMoviePlayer$2$2(this));
	}
}
