/*
 * Draws an image button itself instead of using a background, choosing among a disabled image, a
 * normal image and an alternate image. setMessage composites a small or large badge carrying text
 * onto copies of the normal and alternate images and swaps them into enabledBitmap and
 * enabledAlternateBitmap. currentBitmap is the one image onDraw paints, placed by the chosen
 * alignment. setEnabled, setMessage and the touch listener each point currentBitmap at one of
 * these images.
 */
package com.tencent.webnet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import java.io.InputStream;

public class MessageButton extends Button{
	
	// 状态
	Bitmap disabledBitmap = null;
	private Bitmap normalBitmap = null;
	private Bitmap alternateBitmap = null;
	Bitmap enabledBitmap = null;
	Bitmap enabledAlternateBitmap = null;
	Bitmap currentBitmap = null;
	private Bitmap smallBadgeBitmap = null;
	private Bitmap bigBadgeBitmap = null;
	
	//构造方法, 仅供内部调用
	protected MessageButton(Context context, Bitmap disabled, Bitmap normal, Bitmap alternate, 
			boolean isCalculateSize)
	{
		super(context);
		try {
			// If either badge asset fails to load, the error is logged and that badge field stays
			// null, so setMessage later draws no badge for that message length.
			InputStream smallBadgeStream = context.getAssets().open("QQGameCenter/messagebutton.png");
			smallBadgeBitmap = new BitmapDrawable(smallBadgeStream).getBitmap();
			smallBadgeStream.close();
			InputStream bigBadgeStream = context.getAssets().open("QQGameCenter/messagebutton_big.png");
			bigBadgeBitmap = new BitmapDrawable(bigBadgeStream).getBitmap();
			bigBadgeStream.close();
		} catch (Exception e) {
			if(GameContext.isChineseLocale)
			{
				ErrorLogger.logError("数字按钮资源访问失败是否没有正确使用sdk，请不要将assets目录迁移到其他地方", e);
			}
			else
			{
				ErrorLogger.logError("number button get res error, don't move assets dir", e);
			}
		}
		// 设置图片模式为按钮的图片
		disabledBitmap = disabled;
		// enabledBitmap and enabledAlternateBitmap start as the plain images and later hold the
		// badged copies; normalBitmap and alternateBitmap always keep the originals.
		normalBitmap = enabledBitmap = normal;
		alternateBitmap = enabledAlternateBitmap = alternate;		
		currentBitmap = normalBitmap;
		
		// Removes the stock button background so only the bitmap painted in onDraw shows.
		setBackgroundDrawable(null);
		
		//	设置按钮宽高
		if(isCalculateSize)
		{
			// The button takes the larger dimension of the two images, e.g. normal 80x40 and
			// alternate 90x36 give a 90x40 button.
			this.setWidth(normalBitmap.getWidth() > alternateBitmap.getWidth() ? normalBitmap.getWidth() : alternateBitmap.getWidth());
			this.setHeight(normalBitmap.getHeight() > alternateBitmap.getHeight() ? normalBitmap.getHeight() : alternateBitmap.getHeight());
		}
		//	设置按钮按下、放开操作
		this.setOnTouchListener(new MessageButtonTouchListener(this));
	}

	//图片位置
	protected static final int ALIGN_TOP	=	0;					
	protected static final int ALIGN_BOTTOM	=	1;					
	protected static final int ALIGN_CENTER_HORIZONTAL	=	2;		//	水平居中  
	protected static final int ALIGN_CENTER_VERTICAL	=	3;					
	protected static final int ALIGN_CENTER	=	4;					//	垂直水平居中
	protected static final int ALIGN_HORIZONTAL_BOTTOM	=	5;		//	底部水平居中

	// 对齐方式	
	private int alignment = ALIGN_CENTER;
	
	// 对齐方式	
	protected void setAlignment(int align)
	{
		alignment = align;	
	}
	
	//	设置消息显示
	protected void setMessage(String message)
	{
		//	消息为空时,还原图标
		if (message == null)			
		{			
			// Clearing keeps the same visual state: a badged normal image becomes the plain normal
			// one, and the alternate likewise. A disabled image is left as it is.
			if (currentBitmap == enabledBitmap)
			{
				currentBitmap = normalBitmap;
			}
			else if (currentBitmap == enabledAlternateBitmap)
			{
				currentBitmap = alternateBitmap;
			}
			enabledBitmap = normalBitmap;
			enabledAlternateBitmap = alternateBitmap;
			invalidate();
			return;
		}
		
		//	皮肤标记
		Bitmap readyBitmap = null;
				
		// 加载标记
		if ((message.length()) > 2)  //默认为3位补不下的小标记
		{		
			// Text longer than two characters uses the large badge, e.g. "99" gets the small badge
			// and "100" the large one.
			readyBitmap = bigBadgeBitmap;			
		}			
		else
		{
			readyBitmap = smallBadgeBitmap;
		}
	
		// 没有背景时退出
		if (readyBitmap == null)
			return;		
		
		int messageBadgeWidth = readyBitmap.getWidth();
		int messageBadgeHeight = readyBitmap.getHeight();
		
		//messageBadge位图
		Bitmap messageBadge = Bitmap.createBitmap(
				messageBadgeWidth,
				messageBadgeHeight,
				readyBitmap.getConfig());
		Canvas canvas = new Canvas(messageBadge);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		canvas.drawBitmap(readyBitmap, 0, 0, paint);

		// 画message badge上面的字
		Paint messageBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		messageBadgeTextPaint.setColor(Color.WHITE);
		messageBadgeTextPaint.setTextSize(10); 
		messageBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
		messageBadgeTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

		// Text is drawn 10 units, white and bold, centred 2 right of and 3 below the badge centre.
		canvas.drawText(
				message,
				messageBadgeWidth/2 + 2,
				messageBadgeHeight/2 + 3,
				messageBadgeTextPaint);	
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		Bitmap []bitmaps = new Bitmap[2];
		for(int i = 0; i < 2; i++)
		{
			int bitmapWidth  = 0; 
			int bitmapHeight = 0; 
			Bitmap.Config bitmapConfig = null;
			if(i == 0)
			{
				// Both badged copies are built from the original images, never from earlier badged
				// ones, so repeated calls do not stack badges.
				bitmapWidth  = normalBitmap.getWidth(); 
				bitmapHeight = normalBitmap.getHeight(); 
				bitmapConfig = normalBitmap.getConfig();
			}
			else
			{
				bitmapWidth  = alternateBitmap.getWidth(); 
				bitmapHeight = alternateBitmap.getHeight(); 
				bitmapConfig = alternateBitmap.getConfig();
			}
			
			//bitmap位图
			bitmaps[i] = Bitmap.createBitmap(
					bitmapWidth,
					bitmapHeight,
					bitmapConfig);
			canvas = new Canvas(bitmaps[i]);
			if(i == 0)
			{
				canvas.drawBitmap(normalBitmap, 0,0, paint);
			}
			else
			{
				canvas.drawBitmap(alternateBitmap, 0,0, paint);
			}
			// The badge sits 15 in from the right edge and 5 from the top, e.g. an 80-wide image
			// and a 20-wide badge put it at x=45.
			canvas.drawBitmap(
					messageBadge, 
					bitmapWidth - messageBadge.getWidth() - 15, 
					5,
					paint);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		
		// currentBitmap is remapped by identity so a visible enabled image is replaced by its
		// badged copy; a disabled image stays shown.
		if(currentBitmap == enabledBitmap)
		{
			currentBitmap = bitmaps[0];
		}
		else if(currentBitmap == enabledAlternateBitmap)
		{
			currentBitmap = bitmaps[1];
		}
		enabledBitmap = bitmaps[0];
		enabledAlternateBitmap = bitmaps[1];
		invalidate();
	}
		
	boolean  enabled = true;
	
	//	设置按钮状态, 设置false表示不可用，true表示可用
	@Override
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		
		if(enabled == false)
		{
			// Re-enabling always selects the (possibly badged) normal image, even if the alternate
			// was showing before.
			currentBitmap = disabledBitmap;
		}
		else
		{
			currentBitmap = enabledBitmap;
		}
		// Also updates the base view's enabled state, so the view and this class agree.
		super.setEnabled(enabled);
		this.invalidate();
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		if(currentBitmap != null)
		{
			int leftwidth = 0;
			int topheight = 0;
					
			// Offsets are halved with >>1, e.g. a 100-wide view and an 80-wide bitmap give left
			// 10. A bitmap larger than the view gives a negative offset. ALIGN_TOP and unknown
			// values both draw at 0,0.
			switch (alignment) {
			case ALIGN_TOP:
				topheight = 0;
				break;
			case ALIGN_BOTTOM:
				topheight = this.getHeight()-currentBitmap.getHeight();
				break;
			case ALIGN_CENTER_HORIZONTAL:
				leftwidth = (this.getWidth()-currentBitmap.getWidth())>>1;
				break;
			case ALIGN_CENTER_VERTICAL:
				topheight = (this.getHeight()-currentBitmap.getHeight())>>1;
				break;
			case ALIGN_CENTER:
				leftwidth = (this.getWidth()-currentBitmap.getWidth())>>1;
				topheight = (this.getHeight()-currentBitmap.getHeight())>>1;
				break;
			case ALIGN_HORIZONTAL_BOTTOM:
				leftwidth = (this.getWidth()-currentBitmap.getWidth())>>1;
				topheight = this.getHeight()-currentBitmap.getHeight();
				break;
			default:
				break;
			} 
			canvas.drawBitmap(currentBitmap,leftwidth,topheight,null);		
		}		
		// The base button drawing runs after the bitmap, so any button text is painted over it.
		super.onDraw(canvas);
	}
}
