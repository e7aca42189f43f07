package com.me.frontcam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.jabistudio.androidjhlabs.filter.DiffusionFilter;
import com.jabistudio.androidjhlabs.filter.EdgeFilter;
import com.jabistudio.androidjhlabs.filter.GammaFilter;
import com.jabistudio.androidjhlabs.filter.GaussianFilter;
import com.jabistudio.androidjhlabs.filter.GlowFilter;
import com.jabistudio.androidjhlabs.filter.GrayscaleFilter;
import com.jabistudio.androidjhlabs.filter.InvertFilter;
import com.jabistudio.androidjhlabs.filter.LevelsFilter;
import com.jabistudio.androidjhlabs.filter.PosterizeFilter;
import com.jabistudio.androidjhlabs.filter.SolarizeFilter;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Preview screen for one captured photo. It shows a downscaled copy of the file passed as "FILE",
 * lets one filter be applied, and saves or shares the result. Each filter button clears every flag
 * below and sets exactly one, so save() and save(View) can pick the output by testing them in
 * order.
 */
public class ImgPreview extends Activity{
	
	/**
	 * This starts true so that saving before any filter is chosen writes the original bytes from
	 * "DATA".
	 */
	private boolean none=true;
	private boolean gray;
	private boolean lighten=false;
	private boolean bright;
	private boolean edge;
	private boolean poster;
	private boolean solar;
	private boolean blur;
	private boolean glow;
	private boolean invert;
	private boolean diffuse;
	private ImageView image;
	private byte[] data;
	private Bitmap bmp;
	private Bundle extras;
	private static final int MY_REQUEST_CODE=0;
	private Intent home;
	private Matrix matrix;

	private LinearLayout rl;
	
	File pictureFile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
	    setContentView(R.layout.activity_img);
		
		home=new Intent(this, MainActivity.class);
		extras=getIntent().getExtras();
		// The extras must carry "FILE" and "DATA". A missing bundle throws here, and a missing
		// "FILE" leads to the "already deleted" dialog in initUI().
		pictureFile=(File) extras.get("FILE");
		data=(byte[]) extras.get("DATA");
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// This asks for full screen brightness, only while this window is showing.
		lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
		getWindow().setAttributes(lp);
		
		//banner ad
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
		RelativeLayout r2 = (RelativeLayout)findViewById(
				R.id.RelativeLayout01);
		
		r2.addView(adView);
		
	    // Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());
	    
	    adView.setGravity(Gravity.TOP);
		
	}
	
	/**
	 * The image is decoded again on every resume, because onPause() empties the rL layout.
	 */
	protected void onResume() {
		super.onResume();
		initUI();
	}
	
	/**
	 * The file passed in is removed when the activity is destroyed. Any kept copy is the separate
	 * file written by save().
	 */
	public void onDestroy() {
		if(pictureFile!=null){
			pictureFile.delete();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		// Every child of rL is removed on each pause. Anything placed in rL must be rebuilt in
		// onResume().
		rl=(LinearLayout) findViewById(R.id.rL);
		
		rl.removeAllViews();
		
		super.onPause();
	}
	
	void initUI(){
		this.image=(ImageView)findViewById(R.id.imageView);
		// A null file or a layout without imageView ends in a dialog whose only button closes the
		// screen.
		if(pictureFile==null||image==null){			
			new AlertDialog.Builder(this)
			.setTitle("Sorry :(")
			.setMessage("You already deleted this photo.")
			.setPositiveButton("Take Another", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();
			System.out.print(image+"this is the images value");
		}else{		
			image.setImageBitmap(decodeFile(pictureFile));
		}
	}
	
	
	public void exit(View view){
		close();
		this.finish();
	}
	
	/**
	 * Blur handler. Each handler re-decodes the file and does not filter the bitmap already on
	 * screen, so filters never stack. The radius here must match blur(), or the saved picture will
	 * differ from the preview.
	 */
	public void putFilter(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=false;
		poster=false;
		solar=false;
		blur=true;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=false;
		
		Bitmap pic=decodeFile(pictureFile);
		int width=pic.getWidth();
		int height=pic.getHeight();
		
		GaussianFilter gaussianFilter=new GaussianFilter();
		gaussianFilter.setRadius(8.5f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(pic);
		
		//Pass bitmap values to blur filter
		src = gaussianFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
		
	}
	
	public void sloarize(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=false;
		poster=false;
		solar=true;
		blur=false;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=false;
		
		Bitmap pic=decodeFile(pictureFile);
		int width=pic.getWidth();
		int height=pic.getHeight();
		
		SolarizeFilter solarizeFilter=new SolarizeFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(pic);
		
		//Pass bitmap values to solarize filter
		src = solarizeFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
	}
	
	public void posterize(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=false;
		poster=true;
		solar=false;
		blur=false;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=false;
		
		Bitmap pic=decodeFile(pictureFile);
		int width=pic.getWidth();
		int height=pic.getHeight();
		
		PosterizeFilter posterizeFilter=new PosterizeFilter();
		// Six levels per channel. This must stay equal to the value in poster().
		posterizeFilter.setNumLevels(6);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(pic);
		
		//Pass bitmap values to posterize filter
		src = posterizeFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
		
	}
	
	public void grayScale(View inView){
		none=false;
		gray=true;
		bright=false;
		edge=false;
		poster=false;
		solar=false;
		blur=false;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=false;
		
		Bitmap bitmap=decodeFile(pictureFile);
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to grayscale filter
		src = grayscaleFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dst=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dst);
	}
	
	public void normal(View inView){
		none=true;
		gray=false;
		bright=false;
		edge=false;
		poster=false;
		solar=false;
		blur=false;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=false;
		
		image.setImageBitmap(decodeFile(pictureFile));

	}
	
	public void glow(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=false;
		poster=false;
		solar=false;
		blur=false;
		glow=true;
		invert=false;
		diffuse=false;
		lighten=false;
		
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		GlowFilter glowFilter=new GlowFilter();
		// The glow amount and radius must stay equal to those in glow().
		glowFilter.setAmount(0.27f);
		glowFilter.setRadius(0.0f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to glow filter
		src = glowFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
	}
	
	public void invert(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=false;
		poster=false;
		solar=false;
		blur=false;
		glow=false;
		invert=true;
		diffuse=false;
		lighten=false;
		
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		InvertFilter invertFilter=new InvertFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to invert filter
		src = invertFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
	}
	
	public void diffusion(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=false;
		poster=false;
		solar=false;
		blur=false;
		glow=false;
		invert=false;
		diffuse=true;
		lighten=false;
		
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
				
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		DiffusionFilter diffusion=new DiffusionFilter();
		// Two output levels with colour dithering off give a two-tone result. These settings must
		// stay the same as in dither(). Raster scan is used, not serpentine.
		diffusion.setColorDither(false);
		diffusion.setSerpentine(false);
		diffusion.setLevels(2);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to diffusion filter
		src = diffusion.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
	}
	
	/**
	 * The fade button sets the lighten flag, so save() uses lighten(), which must keep the same
	 * gamma.
	 */
	public void fade(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=false;
		poster=false;
		solar=false;
		blur=false;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=true;
		
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
				
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		GammaFilter gamma=new GammaFilter();
		gamma.setGamma(2.45f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to gamma filter
		src = gamma.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
	}
	
	public void edgeDetect(View inView){
		none=false;
		gray=false;
		bright=false;
		edge=true;
		poster=false;
		solar=false;
		blur=false;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=false;
		
		Bitmap bitmap=decodeFile(pictureFile);
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		EdgeFilter edgeFilter=new EdgeFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);

		//Pass bitmap to edge filter
		src = edgeFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
	}
	
	public void brighten(View view){
		none=false;
		gray=false;
		bright=true;
		edge=false;
		poster=false;
		solar=false;
		blur=false;
		glow=false;
		invert=false;
		diffuse=false;
		lighten=false;
				
		Bitmap bitmap=decodeFile(pictureFile);
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		LevelsFilter levels=new LevelsFilter();
		
		// A high level of 0.5 maps mid-grey to full white and clips anything brighter. For
		// example, a channel value of 64 becomes about 128. brighten() must use the same value.
		levels.setHighLevel(.5f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);

		//Pass bitmap to levels filter
		src = levels.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		//Display image
		image.setImageBitmap(dstBitmap);
	}
	
	/**
	 * Decodes a reduced copy of the file to keep bitmap memory small. Returns null if the file
	 * cannot be opened.
	 */
	private Bitmap decodeFile(File file){
		 Bitmap bitmap = null;

		    try {
		        //Reduces the size of the image
		        BitmapFactory.Options o = new BitmapFactory.Options();
		        // This pass reads only the image size into outWidth and outHeight; no pixels are
		        // allocated.
		        o.inJustDecodeBounds = true;

		        FileInputStream in=new FileInputStream(file);
		        BitmapFactory.decodeStream(in, null, o);
		        in.close();

		        final int REQUIRED_SIZE=200;

		        int width_tmp=o.outWidth, height_tmp=o.outHeight;
		        int scale=1;
		        // Halves the size while both halves stay at least 200. For a 1600x1200 photo:
		        // 800x600, then 400x300. The next halving would give a height of 150, so it stops
		        // with scale 4 and a decode of about 400x300.
		        while(true){
		          if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
		              break;
		            width_tmp/=2;
		            height_tmp/=2;
		            scale*=2;
		        }

		        BitmapFactory.Options o2 = new BitmapFactory.Options();
		        // inSampleSize is always a power of two here, so the decoder subsamples exactly.
		        o2.inSampleSize = scale;
		        in=new FileInputStream(file);
		        bitmap = BitmapFactory.decodeStream(in, null, o2);
		        in.close();
		    }catch (IOException e) {}
		    
		    // The result is null when the file is missing. The callers read width and height from
		    // it directly.
		    return bitmap;

		
	}
	
	/**
	 * The byte[] methods below repeat the preview filters for saving. Output is PNG of the
	 * downscaled bitmap, so saved filtered pictures are at most the preview size.
	 */
	public byte[] lighten(){
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		GammaFilter gamma=new GammaFilter();
		gamma.setGamma(2.45f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to gamma filter
		src = gamma.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
	}
	
	public byte[] dither(){
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		DiffusionFilter diffusion=new DiffusionFilter();
		diffusion.setColorDither(false);
		diffusion.setSerpentine(false);
		diffusion.setLevels(2);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to diffusion filter
		src = diffusion.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
	}
	
	public byte[] glow(){
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		GlowFilter glowFilter=new GlowFilter();
		glowFilter.setAmount(0.27f);
		glowFilter.setRadius(0.0f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to glow filter
		src = glowFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
		
	}
	
	public byte[] invert(){
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		InvertFilter invertFilter=new InvertFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to invert filter
		src = invertFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
		
	}
	
	public byte[] brighten(){
		
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		LevelsFilter levels=new LevelsFilter();
		levels.setHighLevel(.5f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to levels filter
		src = levels.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
	}
	
	public byte[] edge(){
		//Grab bitmap of picture
		Bitmap bitmap=decodeFile(pictureFile);
		
		//Acquire width/height
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		//Manipulate image
		EdgeFilter edgeFilter=new EdgeFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to edge filter
		src = edgeFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
	}
	
	public byte[] solar(){
		Bitmap pic=decodeFile(pictureFile);
		int width=pic.getWidth();
		int height=pic.getHeight();
		
		SolarizeFilter solarizeFilter=new SolarizeFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(pic);
		
		//Pass bitmap values to solarize filter
		src = solarizeFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
	}
	
	public byte[] poster(){
		Bitmap pic=decodeFile(pictureFile);
		int width=pic.getWidth();
		int height=pic.getHeight();
		
		PosterizeFilter posterizeFilter=new PosterizeFilter();
		posterizeFilter.setNumLevels(6);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(pic);
		
		//Pass bitmap values to posterize filter
		src = posterizeFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
		
	}
	
	public byte[] blur(){
		Bitmap pic=decodeFile(pictureFile);
		int width=pic.getWidth();
		int height=pic.getHeight();
		
		GaussianFilter gaussianFilter=new GaussianFilter();
		gaussianFilter.setRadius(8.5f);
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(pic);
		
		//Pass bitmap values to blur filter
		src = gaussianFilter.filter(src, width, height);
		//Convert filtered data back to bitmap
		Bitmap dstBitmap=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		
		dstBitmap.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
	}
	
	public byte[] gray(){
		Bitmap bitmap=decodeFile(pictureFile);
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
		GrayscaleFilter grayscaleFilter = new GrayscaleFilter();
		
		//Converts bitmap to data array of int
		int[] src=AndroidUtils.bitmapToIntArray(bitmap);
		
		//Pass bitmap values to grayscale filter
		src = grayscaleFilter.filter(src, width, height);
		
		//Convert filtered data back to bitmap
		Bitmap dst=Bitmap.createBitmap(src, width, height, Bitmap.Config.ARGB_8888);
		
		ByteArrayOutputStream bos=new ByteArrayOutputStream();
		dst.compress(CompressFormat.PNG, 100, bos);
		
		return bos.toByteArray();
	}
	
	/**
	 * Returns the full-resolution original bytes, not the downscaled preview.
	 */
	public byte[] none(){
		return data;
	}
	
	/**
	 * The picture is saved first so the share intent can point to the file. Nothing is shared when
	 * no file could be made. The MIME type follows the file: PNG for a filter, else JPEG.
	 */
	public void send(View v){
		File permPict=save();
		if(permPict==null){
			return;
		}
		Uri imageUri = Uri.fromFile(permPict);
		
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType(permPict.getName().endsWith(".png") ? "image/png" : "image/jpeg");
		sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		
		
		// close() must run before finish(). After it runs, image is null, so no filter handler may
		// be called again.
		close();
		startActivity(Intent.createChooser(sendIntent, "Send:"));
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  
		 // On a result for MY_REQUEST_CODE this returns to MainActivity. The home intent is built
		 // in onCreate.
		 if (requestCode == MY_REQUEST_CODE && resultCode == RESULT_OK) {			 
		    this.close();
		   startActivity(home);
		 }
	}

	public void save(View inView){
		// The order of these checks sets the priority if more than one flag is true. The final
		// else is reached only when edge is set, because every handler sets exactly one flag.
		byte[] chosenFilter=null;
		
		//checks flags to decide which filter to save
		if(none){
			chosenFilter=none();
		}else if(gray){
			chosenFilter=gray();
		}else if(bright){
			chosenFilter=brighten();
		}else if(solar){
			chosenFilter=solar();
		}else if(poster){
			chosenFilter=poster();
		}else if(blur){
			chosenFilter=blur();
		}else if(glow){
			chosenFilter=glow();
		}else if(lighten){
			chosenFilter=lighten();
		}else if(diffuse){
			chosenFilter=dither();
		}else if(invert){
			chosenFilter=invert();
		}else {
			chosenFilter=edge();
		}

		FileOutputStream fos=null;
		// The chosen bytes are passed in, so the file it returns may depend on them. A null result
		// shows a toast instead of writing, and the screen stays open.
		File permPict=Util.getOutputMediaFilePerm(chosenFilter);
		
		if(permPict==null){
			Toast.makeText(this, "Couldn't create file", Toast.LENGTH_SHORT).show();
			return;
		}else{
			try {
				fos=new FileOutputStream(permPict);
				
				fos.write(chosenFilter);
				fos.close();
				Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException fnfe) {
				Toast.makeText(this, "File not found exception", Toast.LENGTH_SHORT).show();
			} catch (IOException ioe) {
				Toast.makeText(this, "IO Exception", Toast.LENGTH_SHORT).show();
			}finally{
				if(fos!=null){
					try {
						fos.close();
					} catch (IOException e) {
						System.err.println("Unable to write log to file.");
					}
				}
				
			}
		}
		
		// Asks the media scanner to index the new file so it appears in the gallery.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(permPict)));
		
		// Only the unfiltered original is rotated. Filtered outputs come from the file decode and
		// are written as they are.
		if(none){
			String photopath = permPict.getPath();
		
			bmp = BitmapFactory.decodeFile(photopath);
			
			matrix=new Matrix();
			// This turns the image 270 degrees and then mirrors it horizontally. It then rewrites
			// the same file as JPEG at quality 85, replacing the raw bytes written above.
			matrix.setRotate(270);
			matrix.postScale(-1, 1);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix,true);
			
			FileOutputStream fOut = null;
			
			
			try {
				fOut = new FileOutputStream(permPict);
				bmp.compress(Bitmap.CompressFormat.JPEG,85,fOut);
				fOut.flush();
				fOut.close();
			
				
			} 
			
			catch (FileNotFoundException e) {
				e.printStackTrace();
			} 
			
			catch (IOException e) {
				e.printStackTrace();
			}
			
			finally{
				if(fOut!=null){
					try {
						fOut.close();
					} catch (IOException e) {
						System.err.println("Unable to write log to file.");
					}
				}
				
			}
		}
		
		// Saving ends this screen once a file is made, whether or not the write succeeded.
		this.finish();
	}
	
	/**
	 * This is the same as save(View), except that it returns the file for sharing (null when none
	 * could be made), shows no "Image Saved" toast, and does not finish the activity.
	 */
	public File save(){
		byte[] chosenFilter=null;
		
		//checks flags to decide which filter to save
		if(none){
			chosenFilter=none();
		}else if(gray){
			chosenFilter=gray();
		}else if(bright){
			chosenFilter=brighten();
		}else if(solar){
			chosenFilter=solar();
		}else if(poster){
			chosenFilter=poster();
		}else if(blur){
			chosenFilter=blur();
		}else if(glow){
			chosenFilter=glow();
		}else if(lighten){
			chosenFilter=lighten();
		}else if(diffuse){
			chosenFilter=dither();
		}else if(invert){
			chosenFilter=invert();
		}else {
			chosenFilter=edge();
		}

		FileOutputStream fos=null;
		File permPict=Util.getOutputMediaFilePerm(chosenFilter);
		
		if(permPict==null){
			Toast.makeText(this, "Couldn't create file", Toast.LENGTH_SHORT).show();
			return null;
		}else{
			try {
				fos=new FileOutputStream(permPict);
				
				fos.write(chosenFilter);
				fos.close();
			} catch (FileNotFoundException fnfe) {
				Toast.makeText(this, "File not found exception", Toast.LENGTH_SHORT).show();
			} catch (IOException ioe) {
				Toast.makeText(this, "IO Exception", Toast.LENGTH_SHORT).show();
			}finally{
				if(fos!=null){
					try {
						fos.close();
					} catch (IOException e) {
						System.err.println("Unable to write log to file.");
					}
				}
				
			}
		}
		
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(permPict)));
		
		if(none){
			String photopath = permPict.getPath();
		
			bmp = BitmapFactory.decodeFile(photopath);
			
			// As in save(View), the original is turned 270 degrees and mirrored, so shared and saved
			// pictures match.
			matrix=new Matrix();
			matrix.postRotate(270);
			matrix.postScale(-1, 1);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix,true);
			
			FileOutputStream fOut = null;
			
			
			try {
				fOut = new FileOutputStream(permPict);
				bmp.compress(Bitmap.CompressFormat.JPEG,85,fOut);
				fOut.flush();
				fOut.close();
			
				
			} 
			
			catch (FileNotFoundException e) {
				e.printStackTrace();
			} 
			
			catch (IOException e) {
				e.printStackTrace();
			}
			
			finally{
				if(fOut!=null){
					try {
						fOut.close();
					} catch (IOException e) {
						System.err.println("Unable to write log to file.");
					}
				}
			}
		}
		return permPict;
	}
	
	/**
	 * Drops references to the view, extras and bitmaps so they can be garbage collected. It is
	 * meant to be called only as the screen is leaving.
	 */
	public void close(){
		image=null;
		extras=null;
		bmp=null;
		matrix=null;
		
	}
	
}
