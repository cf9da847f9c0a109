package dalnorix;

import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

class CMoviePlayer$1 implements Runnable {

	public final CMoviePlayer player;

	public CMoviePlayer$1(CMoviePlayer playerA) {

		player = playerA;
	}

	@Override
	public void run() {

		player.videoView = new VideoView(spActivity.ms_spActivity);
		// Placeholder resource given by numeric id. onPrepared replaces it with the file, but the
		// VideoView needs a URI to create its player.
		player.videoView.setVideoURI(Uri.parse("android.resource://" + spActivity.ms_spActivity.getPackageName() + "/2131820547"));
		// Z of 5 draws the video above sibling views with a lower elevation.
		player.videoView.setZ(5);
		player.videoView.setTranslationX(0);
		player.videoView.setTranslationY(0);
		player.videoView.setBackgroundColor(Color.TRANSPARENT);

		player.layout = new LinearLayout(spActivity.ms_spActivity);
		player.layout.setBackgroundColor(Color.TRANSPARENT);
		Point size = new Point();
		spActivity.ms_display.getRealSize(size);
		double width  = size.x * 1.0;
		double height = size.y * 1.0;
		double targetAspectRatio = 1920.0 / 1080.0;
		double aspectRatio = width / height;
		// Wider than 16:9: the width grows by 1 pixel and the height is width * 9 / 16, so the
		// centered video fills the width and overflows top and bottom. A 2400x1080 screen gives
		// 2401x1350.
		if(aspectRatio > targetAspectRatio ) {
			width = width + 1;
			height = width * 9 / 16;
			player.layout.setClipChildren(false);
			player.layout.setClipToPadding(false);
			spActivity.ms_spActivity.AddView(player.videoView,new FrameLayout.LayoutParams((int)width,(int)height, Gravity.CENTER));
		}
		else {
			spActivity.ms_spActivity.AddView(player.videoView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}

		String packagePath = spActivity.ms_spActivity.getPackageResourcePath();
		player.videoView.setOnPreparedListener(
			new CMoviePlayer$1$1(this));
		player.videoView.setOnCompletionListener(
			new CMoviePlayer$1$2(this));
	}
}
