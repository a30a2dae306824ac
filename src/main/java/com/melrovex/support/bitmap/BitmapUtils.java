/*
 * Static Android bitmap helpers for shaping (rounded corners, circles), decoding from resources
 * and Uris, EXIF rotation, scaling and cropping, JPEG encoding to files or memory, and a
 * downscale-then-box-blur pipeline. decodeBounds, getExifRotation and calculateInSampleSize
 * produce the header sizes, rotation and sample size that decodeRegion and rotateBitmap take.
 * Several helpers recycle the bitmap passed in, so callers must switch to the returned one.
 * Resource and Uri loaders reach the app context through DeviceInfo.peekInstance(), which must
 * already be set up. blurBitmap depends on boxBlurPass writing its output transposed.
 */
package com.melrovex.support.bitmap;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.melrovex.support.device.DeviceInfo;
import com.melrovex.support.device.FileUtils;
import com.melrovex.support.device.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BitmapUtils  {
	/**
	 * Paints fillColor over everything outside a rounded rectangle covering the whole bitmap and
	 * strokes borderColor along its edge; top and bottom choose which corners get cornerSize
	 * radii. Only a mutable bitmap is drawn on, because a Canvas cannot wrap an immutable one;
	 * otherwise nothing happens.
	 */
	public static void drawRoundRectBorder(Bitmap bitmap,int cornerSize,int fillColor,int borderColor,boolean top,boolean bottom){
		if (bitmap.isMutable()){
			Canvas canvas = new Canvas(bitmap);
			Paint filledPaint = new Paint();
			filledPaint.setAntiAlias(true);
			filledPaint.setColor(fillColor);
			filledPaint.setStyle(Style.FILL);	
			
			Paint borderPaint = new Paint();
			borderPaint.setAntiAlias(true);
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Style.STROKE);
			
			
			Path pathFill = new Path();
			// INVERSE_WINDING makes the fill cover the area outside the rounded rectangle, so only
			// the corners are masked and the inside stays untouched.
			pathFill.setFillType(Path.FillType.INVERSE_WINDING);
			
			Path pathBordrre = new Path();
			pathBordrre.setFillType(Path.FillType.WINDING);
			
			RectF rect = new RectF();
			int w=bitmap.getWidth();
			int h=bitmap.getHeight();
			rect.left = 0;
			rect.top  = 0; 
			rect.bottom=h;
			rect.right=w;

			
			// addRoundRect reads this array as x/y radius pairs for top-left, top-right,
			// bottom-right and bottom-left, so entries 0-3 round the top corners and 4-7 the
			// bottom ones; with both flags false the shape is a plain rectangle.
			float[] radius={0,0,0,0,0,0,0,0};
			if (top){
				radius[0]=cornerSize;
				radius[1]=cornerSize;
				radius[2]=cornerSize;
				radius[3]=cornerSize;
			}
			if (bottom){
				radius[4]=cornerSize;
				radius[5]=cornerSize;
				radius[6]=cornerSize;
				radius[7]=cornerSize;			
			}
	
			
			pathFill.addRoundRect(rect,radius,Path.Direction.CW); 
			pathBordrre.addRoundRect(rect,radius,Path.Direction.CW); 
			// The fill goes first so the stroke stays visible on top of the masked corners.
			canvas.drawPath(pathFill, filledPaint);
		    canvas.drawPath(pathBordrre, borderPaint);
		    canvas.drawLine(1, h-1, w-1, h, filledPaint);	 
			
			
		}
		
	}
	
	/**
	 * Covers every pixel outside a circle of diameter min(width, height) with color, on mutable
	 * bitmaps only. The circle is centred at (Radius, Radius), so on a 200x100 bitmap it sits at
	 * (50, 50) with radius 50 and the right 100 columns are filled entirely.
	 */
	public static void fillOutsideCircle(Bitmap bitmap,int color){
		if (bitmap.isMutable()){
			Canvas canvas = new Canvas(bitmap);
		
			Paint filledPaint = new Paint();
			filledPaint.setAntiAlias(true);
			filledPaint.setColor(color);
			filledPaint.setStyle(Style.FILL);	
		
		
		
		
			Path mPath = new Path();
			mPath.setFillType(Path.FillType.INVERSE_WINDING);
		
		
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
 	 	    
		    int size = width > height ? height : width;
		    int Radius=size / 2;  
			mPath.addCircle(Radius, Radius,Radius, Path.Direction.CW);	
			canvas.drawPath(mPath, filledPaint);
		}
	}
	
    /**
     * Returns a new size x size ARGB_4444 bitmap holding the centred square of source, with
     * everything outside the inscribed circle made transparent; source is left as is. For 300x200,
     * size is 200, x is 50, y is 0 and the radius is 100.
     */
    public static Bitmap cropCircle(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
 	    
        int size = width > height ? height : width;
        int x = ((width - size) / 2);
        int y = ((height - size) / 2);
        int Radius=size / 2;  

    	Bitmap result = Bitmap.createBitmap(size, size, Config.ARGB_4444);
    	Canvas canvas = new Canvas(result);
    	Paint paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setStyle(Style.FILL);

    	Rect src = new Rect(x, y,size+x, size+y);
    	Rect dst = new Rect(0, 0, size, size);
    	canvas.drawBitmap(source, src, dst, paint);	
    	
    	
    	Paint filledPaint = new Paint();
    	filledPaint.setAntiAlias(true);
    	filledPaint.setColor(Color.WHITE);
    	filledPaint.setStyle(Style.FILL);
    	// DST_OUT removes destination pixels wherever this opaque paint lands, so the inverse
    	// circle path erases the corners to transparency instead of painting them white.
    	filledPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));	
     	 					
    	Path mPath = new Path();
    	mPath.setFillType(Path.FillType.INVERSE_WINDING);
    	mPath.addCircle(Radius, Radius,Radius, Path.Direction.CW);	
    	canvas.drawPath(mPath, filledPaint);
    	return result;

    }
    

    /**
     * For a mutable src, copies it into a new ARGB_4444 bitmap and erases everything outside a
     * rounded rectangle with cornerSize radii. An immutable src comes back unchanged, so comparing
     * the result with src tells whether a copy was made.
     */
    public static Bitmap clipRoundCorners(Bitmap src,int cornerSize){
    	if (src.isMutable()){
    		
    		int w=src.getWidth();
    		int h=src.getHeight();
			Rect ROI = new Rect();
			ROI.left = 0;
			ROI.top  = 0; 
			ROI.bottom=h;
			ROI.right=w;     		
    		
			RectF dst = new RectF();
			dst.left = 0;
			dst.top  = 0; 
			dst.bottom=h;
			dst.right=w; 
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// Under DST_OUT the paint's alpha sets how much destination is removed, so 255 erases
			// the corners completely.
			paint.setColor(Color.argb(255, 0, 0, 0));
			paint.setStyle(Style.FILL);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    		
    		Bitmap result = Bitmap.createBitmap(w, h, Config.ARGB_4444);
    		Canvas canvas = new Canvas(result);
			canvas.drawBitmap(src, ROI, dst, null);  	                              						
			
			Path mPath = new Path();
			mPath.setFillType(Path.FillType.INVERSE_WINDING);
			mPath.addRoundRect(dst,cornerSize,cornerSize,Path.Direction.CW);	
			
			canvas.drawPath(mPath, paint);	
			
			
			
			src=result ;
    		
    	}
    	
    	return src;
    	
    }
    
    
		/**
		 * Decodes a drawable resource and scales it to 132x132 regardless of aspect ratio,
		 * recycling the full-size decode once a distinct scaled copy exists. Returns null when the
		 * resource cannot be decoded.
		 */
		public static Bitmap loadAvatarResource(int resId) {
			Bitmap result=BitmapFactory.decodeResource(DeviceInfo.peekInstance().getContext().getResources(), resId);
			
			if (result!=null){
				Bitmap scalledBitamp = Bitmap.createScaledBitmap(result, 132, 132, true);
				if (result!=scalledBitamp)
					result.recycle();
				result=scalledBitamp;		
			}

			return result;
		}	
	
	
		/**
		 * Returns the bitmap ImageManager holds for resId if any; otherwise decodes the raw
		 * resource stream, hands the decode result to ImageManager under resId and returns it.
		 * smallImage selects inSampleSize 2, halving each side, e.g. 800x600 decodes to 400x300.
		 */
		public static Bitmap loadCachedResource(int resId,boolean smallImage) {
			Bitmap result;
			
			// The do/while(false) only gives break a block to leave once a stored bitmap is found.
			do {
				result=ImageManager.getDefaultInstance().getBitmap(resId);
				if (result!=null){
					break;
				}
				BitmapFactory.Options opt=new BitmapFactory.Options();
				if (smallImage){
					opt.inSampleSize=2;		
				}else
					opt.inSampleSize=1;		
				
			
				InputStream in = DeviceInfo.peekInstance().getContext().getResources().openRawResource(resId);
				if (in!=null){
				   result = BitmapFactory.decodeStream(in,null,opt); 
				   
				   try {
					   in.close();
				   }catch(Exception e) {
					   e.printStackTrace();
		       	   }
				   ImageManager.getDefaultInstance().putBitmap(resId, result);

				}	
				
			}while(false);
			
				
			return result;
		}	
		

	/**
	 * Turns a Uri into a path string: file Uris give their path, http Uris their full text, and
	 * any other scheme, https included, is queried through the ContentResolver, reading column
	 * index 1 of the first row. Any exception, including one from a null scheme, is printed and
	 * leaves filePath at its initial value.
	 */
	public static String getUriPath(Uri uri){

			   String filePath="";

			   try {
				   if (uri.getScheme().equals("file")){
					   filePath = uri.getPath();	
				   }else if (uri.getScheme().equals("http")){
					   filePath = uri.toString();      								   
				   } else {
					   ContentResolver contentResolver = DeviceInfo.peekInstance().getContext().getContentResolver();
					   Cursor cursor = contentResolver.query(uri, null, null, null, null);
					   if (cursor!=null){
							cursor.moveToFirst();
					    	filePath = cursor.getString(1);	
							cursor.close();
					   }
				   } 
				 
			   } catch (Exception e) {
				   e.printStackTrace();
			   }
		
			   return filePath;
		}
	

	/**
	 * Maps the EXIF orientation tag of the file to 90, 180 or 270 degrees; normal, mirrored or
	 * missing orientations and unreadable files all give 0.
	 */
	public static int getExifRotation(String filePath){
		int result=0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

			switch(orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					result=90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					result=180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					result=270;
					break;
					
				default:
					break;
			}
 
		}catch(Exception e) {
			 e.printStackTrace();
      	   }
		
		
		return result;

	}
	
	
	/**
	 * Opens the Uri (a file stream for file Uris, the ContentResolver otherwise) and decodes only
	 * the header: with inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight without
	 * allocating pixels. Returns null if opening or decoding throws; an opened stream is closed in
	 * finally.
	 */
	public static BitmapFactory.Options decodeBounds(Uri src){
		BitmapFactory.Options result=null;
    	InputStream in=null;
        try {
	        if (src.getScheme().equals("file")){
	      	   in = new FileInputStream(src.getPath());
	        } else {
	       	   in = DeviceInfo.peekInstance().getContext().getContentResolver().openInputStream(src);
	        }
	       
	        do {
		       result=new BitmapFactory.Options();
		       result.inJustDecodeBounds=true;		     
		       BitmapFactory.decodeStream(in,null,result);		      
		      	       
	        }while(false);
	        
        }catch(Exception e) {
            e.printStackTrace();
            result=null;
        }finally {
     	   if (in!=null){
     		   try {
     			   in.close();
     		   }catch(Exception e) {
     			   e.printStackTrace();
     		   }
     	   }
        }
		
		return result;
	}
	 
    /**
     * Picks a power-of-two inSampleSize from decodeBounds output. For 90 or 270 degrees the stored
     * sides are swapped so the limits apply to the image as shown. Each axis doubles its factor
     * until factor times the requested size reaches the real size, and the larger factor wins, so
     * the decode may come out smaller than requested. reqWidth and reqHeight must be positive, or
     * the loops cannot end for a non-empty image.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight,int rotation) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        
        int iWidth=width;
        int iHeiht=height;
        if ((rotation==90)||(rotation==270)){
           iWidth=height;
           iHeiht=width;
        }
 	    
		int result1=1,result2=1;
		// Example: 4000x3000 with rotation 90 becomes 3000 wide and 4000 high; for 800x600
		// requested, width stops at 4 (3200 >= 3000) and height at 8 (4800 >= 4000), so 8 is
		// returned.
		while (true){
			int value=result1*reqWidth;
			if (value>=iWidth){
				break;
			} else{
				result1*=2;
			}
		}
		
		while (true){
			int value=result2*reqHeight;
			if (value>=iHeiht){
				break;
			}else{
				result2*=2;
			}
		}
		
		return result1<result2 ? result2:result1;	
	}
    
     
    /**
     * Scales src to exactly width x height; when createScaledBitmap returns a new bitmap, src is
     * recycled, so only the returned one may be used afterwards.
     */
    public static Bitmap scaleBitmap(Bitmap src,int width,int height){
        Bitmap result = Bitmap.createScaledBitmap(src, width, height, true);
        if (result!= src){
           src.recycle();
           System.gc();
        }
        
        return result;
    }
    
    
	
    /**
     * Decodes the stream from the Uri at the given sampleSize into RGB_565, two bytes per pixel
     * with no alpha, half the memory of ARGB_8888. Returns null if the stream cannot be opened or
     * decoding throws; an opened stream is closed in finally.
     */
    public static Bitmap decodeRegion(Rect rect,Uri src,int sampleSize){
    	Bitmap result=null;
    	InputStream in=null;
        try {
	        if (src.getScheme().equals("file")){
	      	   in = new FileInputStream(src.getPath());
	        } else {
	      	   
	       	   in = DeviceInfo.peekInstance().getContext().getContentResolver().openInputStream(src);
	      	   
	        }
	       
	        do {
		       BitmapFactory.Options options=new BitmapFactory.Options();
		       options.inSampleSize=sampleSize;     
		       options.inPreferredConfig = Bitmap.Config.RGB_565;
		       options.inPurgeable = true;
		       options.inInputShareable=true;
		       result=BitmapFactory.decodeStream(in,rect,options);		      
		      	       
	        }while(false);
	        
        }catch(Exception e) {
            e.printStackTrace();
            result=null;
        }finally {
     	   if (in!=null){
     		   try {
     			  in.close();
     		   }catch(Exception e) {
     			  e.printStackTrace();
     		   }
     	   }
        }
		
		return result;
    }
    
  	
    
	/**
	 * Rotates src by rotation degrees with filtering; rotation 0 returns src itself. On success a
	 * distinct new bitmap replaces src, which is recycled, so 90 degrees on 400x300 gives 300x400
	 * and frees the original. On OutOfMemoryError null is returned and src is left intact.
	 */
	public static Bitmap rotateBitmap(Bitmap src,int rotation){	

		Bitmap src_rotated =src;
		if (rotation!=0){


			do {		
				Matrix matrix = new Matrix();
				matrix.setRotate(rotation); 
			
				int w=src.getWidth();
				int h=src.getHeight();
				try{
					src_rotated =  Bitmap.createBitmap(src, 0, 0,w, h, matrix, true);
				}catch(java.lang.OutOfMemoryError e){
					e.printStackTrace();
					src_rotated=null;
					break ;
     		   	}
			
				if (src_rotated!=src){	
					src.recycle();//release the memory		
					System.gc();
				}
			}while(false);
			
		}
		
		return src_rotated;
    }        
	
	
	/**
	 * Copies the area rect of src 1:1 into a new RGB_565 bitmap of rect's size; any alpha in src
	 * is lost since RGB_565 stores none.
	 */
	public static Bitmap cropRect(Bitmap src,Rect rect){
		int w = rect.width();
		int h = rect.height();
		Bitmap result = Bitmap.createBitmap(w, h, Config.RGB_565);
		Canvas canvas = new Canvas(result);

		Rect dstRect = new Rect(0, 0, w, h);
		canvas.drawBitmap(src,rect, dstRect,null);			
	
		return result;		
	}   
	
	/**
	 * Copies rect into a new RGB_565 bitmap whose longer side is at most 512, keeping the aspect
	 * ratio. A 2048x1024 rect takes the w > h branch and gets 512x256; 600x600 falls to the else
	 * branch and gets 512x512; anything within 512 on both sides keeps its own size.
	 */
	public static Bitmap shrinkToFit512(Bitmap src,Rect rect){
		int w = rect.width();
		int h = rect.height();	
		int dstWidth=512;
		int dstHeight=512;
		if ( (w<=512)&&(h<=512)){
			dstWidth=w;
			dstHeight=h;
		}else if (w>h) {
			dstHeight= (int)((512.0/w)*h);
		}else {
			dstWidth= (int)((512.0/h)*w);
		}
		Bitmap result = Bitmap.createBitmap(dstWidth, dstHeight, Config.RGB_565);
		Canvas canvas = new Canvas(result);

		Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
		canvas.drawBitmap(src,rect, dstRect,null);			
	
		return result;		
	}   
	
	
	/**
	 * Writes the bitmap as a quality-100 JPEG to a file named CUT_FILE_NAME inside
	 * FileUtils.getWorkDirectory(), overwriting an earlier one. true means nothing threw while
	 * opening, compressing, flushing or closing.
	 */
	public static boolean compressToTempFile(Bitmap bitmap){
		boolean result=false;
		BufferedOutputStream bos=null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(FileUtils.getWorkDirectory() + File.separator + "CUT_FILE_NAME"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,bos);
			result=true;
		}catch(Exception e) {
			e.printStackTrace();
			result=false;
		}finally {
			// Flush and close sit in finally so the stream is released even after a failed
			// compress; a failure here also turns the result false.
			if (bos!=null){
				try {
					bos.flush();
					bos.close();
				}catch (Exception e1){
					e1.printStackTrace();
					result=false;
				}
			}
		}
		
		return result;
		
		
	}	
	
	/**
	 * Same flow as compressToTempFile but at JPEG quality 85, trading detail for a smaller file.
	 */
	public static boolean saveJpeg85(Bitmap bitmap){
		boolean result=false;
		BufferedOutputStream bos=null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(""));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85,bos);
			result=true;
		}catch(Exception e) {
			e.printStackTrace();
			result=false;
		}finally {
			if (bos!=null){
				try {
					bos.flush();
					bos.close();
				}catch (Exception e1){
					e1.printStackTrace();
					result=false;
				}
			}
		}
		
		return result;
		
		
	}
	
	/**
	 * Decodes a drawable resource and returns a 132x132 scaled copy, recycling the full-size
	 * decode; with no null check here, the resource must decode.
	 */
	public static Bitmap loadThumbnailResource(int resId) {
		Bitmap oldbit=BitmapFactory.decodeResource(DeviceInfo.peekInstance().getContext().getResources(), resId);
		Bitmap scalledBitamp = Bitmap.createScaledBitmap(oldbit, 132, 132, true);
		oldbit.recycle();
		oldbit=scalledBitamp;
		return oldbit;
	}	

	/**
	 * Encodes the bitmap as a quality-100 JPEG in memory and returns the bytes. The bitmap may be
	 * recycled on request because compress has already written everything into baos.
	 */
	public static byte[] toJpegBytes(Bitmap bitmap,boolean recycle){
		ByteArrayOutputStream baos=new  ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		
		if (recycle){
			bitmap.recycle();
		}
		
		
		
		byte[] result=baos.toByteArray();
		
		try {
			// Closing a ByteArrayOutputStream has no effect; the try only covers the declared
			// exception.
			baos.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return result;
	}
	
	/**
	 * Draws the view into a new RGB_565 bitmap of its current size; exceptions from draw are
	 * ignored, so a partly drawn bitmap may come back. The view must be laid out with non-zero
	 * size, since createBitmap rejects zero dimensions; a null view gives null.
	 */
	public static  Bitmap captureView(View v) {
		Bitmap result=null;
		if (v!=null){
			result= Bitmap.createBitmap(v.getWidth(), v.getHeight(), Config.RGB_565);
            Canvas canvas = new Canvas(result);    
            try {
               v.draw(canvas);
            }catch (Exception e) {
            }
		}
		
		return result;
	}
	
	/**
	 * Blur settings read by blurBitmap: radius 5 on both axes, two row-plus-column passes, and a
	 * downscale by 2 before blurring.
	 */
	private static float  blurRadiusX=5;
	private static float  blurRadiusY=blurRadiusX; 
	private static int 	  blurPasses=2;
	private static int    blurScale=2;
	
	/***
	 * Downscales the bitmap by blurScale, crops it to the requested size and applies a box blur.
	 * The source bitmap is recycled.
	 */
	public static Bitmap blurBitmap(Bitmap srcBitmap,int system_width,int system_height){
		LogUtils.logNormal("createBlurBitmap  blur start");
		int bitmap_width =srcBitmap.getWidth()/blurScale;
		int bitmap_height=srcBitmap.getHeight()/blurScale;
		int out_width=system_width/blurScale;
		int out_height=system_height/blurScale;


		
		// srcBitmap is recycled right after scaling, so callers must not use it after this call.
		Bitmap bitmap = Bitmap.createScaledBitmap(srcBitmap, bitmap_width,bitmap_height, true);  
		if (bitmap!= srcBitmap && !srcBitmap.isRecycled()){	srcBitmap.recycle();	System.gc();	}

		// Pixels move into an int array and the scaled bitmap is freed at once, so only arrays are
		// held while blurring.
		int[] bmpArray =  new int[bitmap_width * bitmap_height];
		bitmap.getPixels(bmpArray, 0, bitmap_width, 0, 0,bitmap_width, bitmap_height);
		
		bitmap.recycle();
		System.gc();
				
		// Copies the top-left out_width x out_height window of the downscaled pixels, forcing
		// alpha to 255. The index uses bitmap_width as row stride, so it is a true window only
		// when the target does not exceed the downscaled source.
		int[] bmpArray_rotated =  new int[out_width * out_height];
		for (int j=0;j<((out_width*out_height) -1);j++){
				int x1=j%out_width;
				int y1=j/out_width;
				int src_x=x1;
				int src_y=y1;
				bmpArray_rotated[j]=bmpArray[src_x+src_y*bitmap_width];
				bmpArray_rotated[j]|=0xFF000000;//设为不透明			
		}
		
		int  imgWidth=out_width;

		int[] outArray =  new int[out_width * out_height];
		int imgHeight=out_height;
		// boxBlurPass writes transposed, so the first call blurs rows into outArray laid out
		// column-wise and the second, with sides swapped, blurs the original columns and
		// transposes back; each iteration leaves the data upright in bmpArray_rotated. Repeating a
		// box blur pushes the result toward a Gaussian-like falloff.
		for (int i = 0; i < blurPasses; i++) {
			boxBlurPass(bmpArray_rotated, outArray, imgWidth, imgHeight, blurRadiusX);
			boxBlurPass(outArray, bmpArray_rotated, imgHeight, imgWidth, blurRadiusY);
		}

		// The output is the requested size divided by blurScale, stored as ARGB_4444.
		Bitmap resultBmp = Bitmap.createBitmap(out_width, out_height, Config.ARGB_4444);
		resultBmp.setPixels(bmpArray_rotated, 0, out_width,  0, 0, out_width, out_height);   
		System.gc(); 
		
		LogUtils.logNormal("createBlurBitmap blur end");
		
		return resultBmp;
	}


	/**
	 * Blurs each row with a sliding box of width 2*radius+1 and writes the result transposed:
	 * pixel (column, row) lands at column*imgHeight + row, so two calls with swapped sides give a
	 * 2D blur in the original orientation. Samples past a row's ends repeat the edge pixel. Both
	 * arrays need imgWidth*imgHeight entries, and hRadius is truncated to an int.
	 */
	public static void boxBlurPass(int[] inPixels, int[] outPixels, int imgWidth, int imgHeight, float hRadius) {
		final int lastColumn = imgWidth - 1;
		final int radius = (int)hRadius;
		final int  radius2 =   (radius+radius + 1);
		// Division lookup: a channel sum over the box indexes its average. With radius 5, radius2
		// is 11 and the table has 2816 entries, enough for the largest sum 255*11 = 2805.
		final int[] table = new int[256*radius2];
		
		for (int i = 0; i < table.length; i++) {
			int value = i / radius2;
			table[i] = value; 
		}

		// Process all rows
		int inRow = 0;
		for (int row = 0; row < imgHeight; row++) {
			int totals_a = 0;
			int totals_r = 0;
			int totals_g = 0;
			int totals_b = 0;
			// Prepopulate totals with the pixels around the first column, clamped to the row
			for (int xi = -radius; xi <= radius; xi++)		{
				int p = inPixels[inRow + clamp(xi, 0, lastColumn)];
                totals_a+=((p>>24)&0xff);
				totals_r += ((p >> 16) & 0xff);
				totals_g += ((p >> 8) & 0xff);
				totals_b += (p & 0xff);
			}
		
			// Process each column of the row, writing the output transposed
			int outIndex = row;
			for (int column = 0; column < imgWidth; column++) {
				// The totals cover columns column-radius to column+radius here, so the written
				// value is this column's box average.
				outPixels[outIndex] =(table[totals_a] << 24) | (table[totals_r] << 16) | (table[totals_g] << 8) | table[totals_b];

				// If the sample column is past the right border, use the last pixel of the row
				int sampleColumn = column + radius + 1;
				if (sampleColumn > lastColumn) {
					sampleColumn = lastColumn;
				}
				int pInput = inPixels[inRow + sampleColumn];
                if (column - radius < 0) {// If the removed column is past the left border, use the first pixel of the row
                	int removeColumn = 0;
    				int pRemove =  inPixels[inRow + removeColumn];
    				totals_a +=  ((pInput >> 24) & 0xff) - ((pRemove >> 24) & 0xff);
    				// Masking both pixels before subtracting leaves a difference with zero low 16
    				// bits, so the arithmetic shift yields the exact signed change in red.
    				totals_r += ((pInput & 0x00FF0000) - (pRemove & 0x00FF0000)) >> 16;
    				totals_g += ((pInput & 0x00FF00) -    (pRemove & 0x00FF00)) >>   8;
    				totals_b += (pInput &0x0000ff) -     (pRemove & 0x0000FF);
                }else{
                	int removeColumn = column - radius;// Remove old out-values and add sampleColumn-in values
    				int pRemove =  inPixels[inRow + removeColumn];
    				totals_a += ((pInput >> 24) & 0xff) - ((pRemove >> 24) & 0xff);
    				totals_r += ((pInput & 0x00FF0000) - (pRemove & 0x00FF0000)) >> 16;
    				totals_g += ((pInput & 0x00FF00) -    (pRemove & 0x00FF00)) >>   8;
    				totals_b += (pInput &0x0000ff) -     (pRemove & 0x0000FF);  
                }
                // Stepping by imgHeight moves to the next row of the transposed output.
                outIndex += imgHeight; 
			} 
			inRow += imgWidth; 
		}
	}

	
	/**
	 * Smooths each row with weights f, 1, f on left, centre and right pixels, where f is only the
	 * fractional part of hRadius, and writes transposed like boxBlurPass. The first and last pixel
	 * of each row are copied unchanged. With an integer hRadius, f is 0 and the pass only
	 * transposes.
	 */
	public static void linearBlurPass(int[] inPixels, int[] outPixels, int imgWidth, int imgHeight, float hRadius) {
		float hRadiusf = hRadius - (int) hRadius;
		// normal makes the weights sum to 1: for hRadius 5.5, f and normal are both 0.5, so left
		// 100, centre 200, right 100 gives (100+100)*0.5+200 = 300, then 150.
		final float normal = (float) 1 / ((float) 1 + 2 * hRadiusf);

		int inRow = 0;

		for (int row = 0; row < imgHeight; row++) {
			// First pixel is unchanged
			int outIndex = row;
			outPixels[outIndex] = inPixels[inRow];
			outIndex += imgHeight;
			// Blend each middle pixel with its left and right neighbours
			for (int c = 1; c < imgWidth - 1; c++) {
				int center = inRow + c;
				int left = center - 1;
				int right = center + 1;
				int l_a = (inPixels[left] >> 24) & 0xff;
				int c_a = (inPixels[center] >> 24) & 0xff;
				int r_a = (inPixels[right] >> 24) & 0xff;
				final int a_sum = (int) ((l_a + r_a) * hRadiusf) + c_a;

				int l_r = (inPixels[left] >> 16) & 0xff;
				int c_r = (inPixels[center] >> 16) & 0xff;
				int r_r = (inPixels[right] >> 16) & 0xff;
				final int r_sum = (int) ((l_r + r_r) * hRadiusf) + c_r;

				int l_g = (inPixels[left] >> 8) & 0xff;
				int c_g = (inPixels[center] >> 8) & 0xff;
				int r_g = (inPixels[right] >> 8) & 0xff;
				final int g_sum = (int) ((l_g + r_g) * hRadiusf) + c_g;

				int l_b = (inPixels[left]) & 0xff;
				int c_b = (inPixels[center]) & 0xff;
				int r_b = (inPixels[right]) & 0xff;
				final int b_sum = (int) ((l_b + r_b) * hRadiusf) + c_b;

				// Each normalised channel stays within 0..255 because the weights sum to 1, so
				// shifting by 8 between channels never carries into the next byte.
				int v = 0;
				v = (int) (a_sum * normal);
				v <<= 8;

				v += (int) (r_sum * normal);
				v <<= 8;

				v += (int) (g_sum * normal);
				v <<= 8;

				v += (int) (b_sum * normal);
				
				outPixels[outIndex] = v;
				outIndex += imgHeight;

			}
			// Last pixel is unchanged
			outPixels[outIndex] = inPixels[inRow + imgWidth - 1];
			inRow += imgWidth;
		}
	}
	
	/**
	 * Limits x to a..b: clamp(-3, 0, 9) is 0 and clamp(12, 0, 9) is 9.
	 */
	public static int clamp(int x, int a, int b) {
		return (x < a) ? a : (x > b) ? b : x;

	}
	
	/**
	 * Deletes any file at file_path, then writes a quality-100 JPEG there; true only if nothing
	 * threw while writing, flushing or closing.
	 */
	public static boolean saveJpegToPath(Bitmap bitmap,String file_path){
		boolean result=false;
		BufferedOutputStream bos=null;
		
		FileUtils.deleteFile(file_path);
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file_path));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100,bos);
			result=true;
		}catch(Exception e) {
			e.printStackTrace();
			result=false;
		}finally {
			if (bos!=null){
				try {
					bos.flush();
					bos.close();
				}catch (Exception e1){
					e1.printStackTrace();
					result=false;
				}
			}
		}

		return result;
		
	     
	}
	
	
	/**
	 * Builds a circular ARGB_4444 bitmap pixel by pixel from the top-left square of source, side
	 * equal to the smaller dimension, unlike cropCircle, which uses the centred square. Pixels
	 * farther than Radius1 from (Radius1, Radius1) become transparent: on a 200 side, (0, 0) is
	 * about 141 from (100, 100) and is cleared.
	 */
	public static Bitmap cropCirclePixels(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
 	    
		if (width>height)
			width=height;
        int Radius1=width/ 2; 
		Bitmap result = Bitmap.createBitmap(width, width, Config.ARGB_4444);
        for (int x=0;x<width;x++)
			for (int y=0;y<width;y++){
				double dis = Math.hypot(Math.abs(Radius1-x), Math.abs(Radius1-y));
				if (dis>Radius1){

					result.setPixel(x, y, Color.TRANSPARENT);

				}else{
					result.setPixel(x, y,source.getPixel(x, y));  

				}
		}
		return result;

    }

	/**
	 * Re-encodes src as JPEG, dropping to quality 50 when the quality-100 bytes exceed 1024 KB,
	 * then decodes them back with a sample size aiming at 480 wide for landscape or 800 high for
	 * portrait. src is neither changed nor recycled.
	 */
	public static Bitmap scaleDownForDisplay(Bitmap src) {
		ByteArrayOutputStream os=new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.JPEG, 100, os);
		if((os.toByteArray().length/ 1024)>1024) {//压缩一下图片大小
			os.reset();//重置
			src.compress(Bitmap.CompressFormat.JPEG, 50, os);//这里压缩50%，把压缩后的数据存放到os中
		}
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();//开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is,null,newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;//这里设置高度为800f
		float ww = 480f;//这里设置宽度为480f
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;//be=1表示不缩放
		// One side sets the truncated factor: 1920x1080 gives 1920/480 = 4, 1200x1600 gives
		// 1600/800 = 2, and square images match neither branch and keep 1. BitmapFactory rounds
		// non-power-of-two sample sizes down, so 3 acts as 2.
		if (w > h && w > ww) { //如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
		is = new ByteArrayInputStream(os.toByteArray());
		Bitmap result = BitmapFactory.decodeStream(is, null, newOpts);
        return result;
	}

	/**
	 * Lowers JPEG quality by 5 from 100 until the bytes fit 32 KB or quality hits 0, at most 20
	 * re-encodes, then decodes them back, so the result keeps src's size but carries the
	 * compression loss. Integer division lets up to 33,791 bytes pass: 33,700 / 1024 is 32, not
	 * greater than 32.
	 */
	public static Bitmap compressToSmallJpeg(Bitmap src){
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.JPEG, 100, os );
		int quality = 100;
		while(os.toByteArray().length / 1024 > 32 && quality > 0) { //只要图片大于32K，重复压缩
			os.reset();//重置
			quality-=5;
			src.compress(Bitmap.CompressFormat.JPEG, quality, os);//这里按quality%压缩，把压缩后的数据存放到os中
		}
		ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
		return bitmap;
	}
}
