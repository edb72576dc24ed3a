/*
 * Themes the single-ticket screen by one boolean. When true (passenger), colours come from the
 * coverage or accent defaults, the title shows the coverage name centred, and the background
 * becomes a tiled watermark of that name. When false, the screen uses fixed resource colours, a
 * start-aligned screen title and no background. primaryColor and textColor apply the same
 * condition, so the bar and its text and back arrow draw their colours from the same source.
 * applyStatusBarColor acts only for the true case, darkening that same primary colour.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.single;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.bralelio.android.baseapi.models.Colours;
import com.bralelio.puffin.mobileticketingapi.models.shared.Coverage;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.util.DrawableUtils;

final class TicketStyler {

    static void applyStatusBarColor(Activity context, Coverage coverage, boolean passenger_manager) {
        // Status bar colouring needs API 21; when the flag is false the window keeps its default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && passenger_manager) {
            int primaryColor = primaryColor(context, coverage, passenger_manager);
            Window window = context.getWindow();
            // Translucent status must be cleared and system bar backgrounds enabled, otherwise
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Blends 20% toward black; e.g. white 0xFFFFFFFF becomes 0xFFCCCCCC, since 255 * 0.8 =
            // 204.
            window.setStatusBarColor(ColorUtils.blendARGB(primaryColor, Color.BLACK, 0.2f));
        }
        return;
    }

    static void applyTheme(Activity context, boolean passenger, Coverage coverage, View topBar, TextView topBarText, ImageView topBarImage, View background) {
        int primaryColor = primaryColor(context, coverage, passenger);
        int primaryText = textColor(context, coverage, passenger);

        topBar.setBackgroundColor(primaryColor);
        topBarText.setTextColor(primaryText);
        topBarImage.setImageDrawable(DrawableUtils.getTintedDrawable(context, R.drawable.ic_arrow_back, primaryText));

        int textSizeRes;
        int horizontalPadding;
        int gravity;
        if (passenger) {
            textSizeRes = R.dimen.passenger_header_text;
            gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            horizontalPadding = 55;
        } else {
            textSizeRes = R.dimen.passenger_title_text;
            gravity = Gravity.START;
            horizontalPadding = 70;
        }

        // getDimension already returns pixels, hence the PX unit; a scaled unit here would apply
        // density a second time.
        topBarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSizeRes));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topBarText.getLayoutParams();
        // Converts the dp margin to pixels; e.g. 55dp at density 2.0 gives 110px. The cast
        // requires the title's parent to use margin-capable layout params, otherwise it throws
        // ClassCastException.
        int marginDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, context.getResources().getDisplayMetrics());
        params.setMargins(marginDp, 0, marginDp, 0);
        topBarText.setLayoutParams(params);

        topBarText.setGravity(gravity);

        if (passenger) {
                topBarText.setText(coverage.getName());
        } else {
                topBarText.setText(R.string.title_activity_view_single_ticket);
        }



        // The watermark bitmap is one screen wide and two text rows tall, and tiling it in both
        // directions fills the whole background.
        if (passenger) {
            String text = coverage.getName();

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.passenger_body_text));
            paint.setColor(primaryText);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(ResourcesCompat.getFont(context, R.font.medium));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;

            // ascent is negative, so -ascent is the height above the baseline; the added 10px pad
            // the baseline, the gap between repeated words and the row height.
            float baseLineHeight = -paint.ascent()+10;
            int textWidth = (int) (paint.measureText(text)+10);
            int textheight = (int)(baseLineHeight + paint.descent()+10);

            // Twice textheight holds two rows: the first baseline at baseLineHeight and the second
            // at 1.7 * textheight.
            Bitmap bitmap = Bitmap.createBitmap(screenWidth, 2 * textheight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);


            // The first row starts at x = 0 and repeats every textWidth until the screen width is
            // used up.
            for (int leftbound = 0, remaining = screenWidth; remaining > 0; leftbound += textWidth, remaining -= textWidth) {
                canvas.drawText(text, leftbound, baseLineHeight, paint);
            }

            // The second row starts half a word to the left so its words fall between those of the
            // first row, and it gets one extra textWidth of budget to reach the right edge. With
            // screenWidth 1080 and textWidth 300, the first row draws at 0, 300, 600, 900 and the
            // second at -150, 150, 450, 750, 1050.
            for (int leftbound = (int) (-1 * (textWidth*.5)), remaining = screenWidth + textWidth; remaining > 0; leftbound += textWidth, remaining -= textWidth) {
                canvas.drawText(text, leftbound, (float) (textheight * 1.7), paint);
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);//repeat both ways
            background.setBackground(bitmapDrawable);
        } else {
            // Removes any background, including a watermark set by an earlier passenger call.
            background.setBackground(null);
        }
        return;
    }

    private static int primaryColor(Activity context, Coverage coverage, boolean passenger_manager) {
        if (!passenger_manager) {
            // Passenger manager
            return ContextCompat.getColor(context, R.color.passenger_primary_normal);
        } else {
            // Passenger
            Colours colours = coverage.getColors();
            // Coverage colours are used only when background and foreground are both present, so
            // the two are never mixed with defaults. coverage.getColors() must be non-null in this
            // branch. Color.parseColor throws IllegalArgumentException for a string it cannot
            // parse, such as "FF0000" without its leading '#'.
            if (colours.getBackground() != null && colours.getForeground() != null) {
                // Use the colours provided by the coverage
                return Color.parseColor(colours.getBackground());
            } else {
                // Use theme from code
                return ContextCompat.getColor(context, R.color.passenger_accent_normal);

            }
        }
    }

    private static int textColor(Activity context, Coverage coverage, boolean passenger_manager) {
        if (!passenger_manager) {
            // Passenger manager
            return DrawableUtils.getTextStyleColor(context, R.style.PassengerPrimaryTextPrimary, R.color.passenger_light_primary_text);
        } else {
            // Passenger

            Colours colours = coverage.getColors();
            // Same condition as primaryColor, so the text colour always pairs with the matching
            // background.
            if (colours.getBackground() != null && colours.getForeground() != null) {
                // Use the colours provided by the coverage
                return Color.parseColor(colours.getForeground());
            } else {
                // Use theme from code
                return  DrawableUtils.getTextStyleColor(context, R.style.PassengerAccentTextPrimary, R.color.passenger_light_primary_text);
            }
        }
    }
}
