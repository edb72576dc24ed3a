/*
 * Builds BitmapDescriptor and Bitmap images for map markers. Stop and status markers pick a
 * drawable resource, through the select methods in the case of stops, and render it with
 * IconGenerator. Circle markers are drawn directly as a coloured disc with a smaller white disc on
 * top. Live bus markers pass a drawable through a pipeline: tint it twice, enlarge the base copy,
 * overlay the two, rotate for the bus and map bearings, stamp the route name and shrink the
 * result.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.ui.IconGenerator;
import com.bralelio.moose.mooseapi.models.stops.Bearing;
import com.bralelio.moose.mooseui.R;

/**
 * A set of utility methods for creating bitmaps to use as map markers.
 */
public final class MarkerIconFactory {
    private static final String TAG = "e";

    private MarkerIconFactory() {
    }

    public static BitmapDescriptor createDrawableMarker(Context context,
                                                        @DrawableRes int iconId) {
        // The drawable becomes the IconGenerator background, and makeIcon renders it into a
        // bitmap.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), iconId, null);

        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setBackground(drawable);

        return BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon());
    }

    public static BitmapDescriptor createStopMarker(Context context,
                                                    boolean isBus, boolean online,
                                                    boolean isEntrance, String type,
                                                    Bearing heading, float mapRotation) {
        // Turns the stop's heading into an on-screen heading by compensating for map rotation.
        // With the map rotated 90 and a heading whose getDegree() is 90, 270 + 90 = 360, which
        // wraps to 0. A NotSet heading skips this step, so mapRotation is ignored and the icon
        // without a direction is used.
        float bearing = 360f - mapRotation;
        if (heading != Bearing.NotSet) {
            bearing += heading.getDegree();
            while (bearing >= 360f) {
                bearing -= 360f;
            }
            heading = Bearing.fromDegree(bearing);
        }

        @DrawableRes int iconId = selectMarkerResource(isEntrance, online, heading, isBus, type);

        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), iconId, null);

        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setBackground(drawable);

        return BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon());
    }

    private static @DrawableRes
    int selectMarkerResource(boolean isEntrance, boolean online, Bearing heading, boolean bus, String type) {
        // An entrance takes precedence over the bus flag, and when neither is set the result is a
        // plain green or blue pin with no heading.
        if (isEntrance) {
            return selectStarResource(online, heading);
        } else if (bus) {
            return selectVehicleResource(online, heading, type);
        }
        return (online ? R.drawable.marker_green : R.drawable.marker_blue);
    }

    private static @DrawableRes
    int selectStarResource(boolean online, Bearing heading) {
        // A switch on an enum throws NullPointerException for null, so heading must be a Bearing
        // value, with NotSet allowed.
        switch (heading) {
            case N:
                return online ? R.drawable.star_green_n : R.drawable.star_blue_n;
            case NE:
                return online ? R.drawable.star_green_ne: R.drawable.star_blue_ne;
            case E:
                return online ? R.drawable.star_green_e : R.drawable.star_blue_e;
            case SE:
                return online ? R.drawable.star_green_se : R.drawable.star_blue_se;
            case S:
                return online ? R.drawable.star_green_s : R.drawable.star_blue_s;
            case SW:
                return online ? R.drawable.star_green_sw : R.drawable.star_blue_sw;
            case W:
                return online ? R.drawable.star_green_w : R.drawable.star_blue_w;
            case NW:
                return online ? R.drawable.star_green_nw : R.drawable.star_blue_nw;
            case NotSet:
            default:
                return online ? R.drawable.star_green : R.drawable.star_blue;
        }
    }

    private static @DrawableRes
    int selectVehicleResource(boolean online, Bearing heading, String type) {
        // The type match is exact and case-sensitive, and null or any other string uses the bus
        // icons.
        if ("tram".equals(type)) {
            switch (heading) {
                case N:
                    return online ? R.drawable.tram_green_n : R.drawable.tram_blue_n;
                case NE:
                    return online ? R.drawable.tram_green_ne: R.drawable.tram_blue_ne;
                case E:
                    return online ? R.drawable.tram_green_e : R.drawable.tram_blue_e;
                case SE:
                    return online ? R.drawable.tram_green_se : R.drawable.tram_blue_se;
                case S:
                    return online ? R.drawable.tram_green_s : R.drawable.tram_blue_s;
                case SW:
                    return online ? R.drawable.tram_green_sw : R.drawable.tram_blue_sw;
                case W:
                    return online ? R.drawable.tram_green_w : R.drawable.tram_blue_w;
                case NW:
                    return online ? R.drawable.tram_green_nw : R.drawable.tram_blue_nw;
                case NotSet:
                default:
                    return online ? R.drawable.tram_green : R.drawable.tram_blue;
            }
        } else {
            switch (heading) {
                case N:
                    return online ? R.drawable.bus_green_n : R.drawable.bus_blue_n;
                case NE:
                    return online ? R.drawable.bus_green_ne : R.drawable.bus_blue_ne;
                case E:
                    return online ? R.drawable.bus_green_e : R.drawable.bus_blue_e;
                case SE:
                    return online ? R.drawable.bus_green_se : R.drawable.bus_blue_se;
                case S:
                    return online ? R.drawable.bus_green_s : R.drawable.bus_blue_s;
                case SW:
                    return online ? R.drawable.bus_green_sw : R.drawable.bus_blue_sw;
                case W:
                    return online ? R.drawable.bus_green_w : R.drawable.bus_blue_w;
                case NW:
                    return online ? R.drawable.bus_green_nw : R.drawable.bus_blue_nw;
                case NotSet:
                default:
                    return online ? R.drawable.bus_green : R.drawable.bus_blue;
            }
        }
    }

    /**
     * Draws a coloured disc and then a white disc over its centre, leaving a coloured ring. For
     * example, a 24 px radius dimension and 4 px padding give strokeRadius 12, fillRadius 10, a 24
     * by 24 bitmap and a 2 px ring. The draw order matters, because in reverse the coloured disc
     * would hide the white one.
     */
    public static Bitmap createStopCircle(Context context, @ColorInt int color) {
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        int strokeRadius = context.getResources().getDimensionPixelSize(R.dimen.passenger_stop_icon_radius) / 2;

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        int fillRadius = strokeRadius - (context.getResources().getDimensionPixelSize(R.dimen.marker_padding_journey_list) / 2);

        // An odd dimension loses a pixel to the integer halving, so 25 gives a 24 px bitmap. A
        // dimension under 2 makes the size 0, which createBitmap rejects.
        Bitmap output = Bitmap.createBitmap(strokeRadius * 2, strokeRadius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2, strokeRadius, strokePaint);
        canvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2, fillRadius, fillPaint);
        return output;
    }

    /**
     * Draws the same ring as createStopCircle, but sizes it from the body text dimension and
     * subtracts the full padding instead of half. A 32 px size and 4 px padding give radius 16,
     * fill 12 and a 4 px ring.
     */
    private static Bitmap createBodyCircle(Context context, @ColorInt int color) {
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        int strokeRadius = context.getResources().getDimensionPixelSize(R.dimen.passenger_body_text) / 2;

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        int fillRadius = strokeRadius - (context.getResources().getDimensionPixelSize(R.dimen.marker_padding));

        Bitmap output = Bitmap.createBitmap(strokeRadius * 2, strokeRadius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2, strokeRadius, strokePaint);
        canvas.drawCircle(output.getWidth() / 2, output.getHeight() / 2, fillRadius, fillPaint);
        return output;
    }

    public static BitmapDescriptor createStopIcon(Context context,
                                                  boolean bus, @ColorInt int color,
                                                  boolean live, String type) {
        // The live branch passes bus as createStopMarker's online flag with isBus fixed to true,
        // so bus chooses between the green and the blue vehicle icon, with no direction. Otherwise
        // bus becomes mapExpanded and chooses between full and half size.
        return live ? createStopMarker(context, true, bus,
                false, type, Bearing.NotSet, 0f)
                : createScaledCircleMarker(context, bus, color);
    }

    public static BitmapDescriptor createScaledCircleMarker(Context context,
                                                            boolean mapExpanded, @ColorInt int color) {
        Bitmap output = createBodyCircle(context, color);

        // Collapsed maps get a half-size copy, so a 32 px circle becomes 16 px. The width is used
        // for both sides, and the circle bitmap is square, so they match.
        Bitmap scaledOutput = Bitmap.createScaledBitmap(output,
                output.getWidth() / (mapExpanded ? 1 : 2),
                output.getWidth() / (mapExpanded ? 1 : 2), true);
        return BitmapDescriptorFactory.fromBitmap(scaledOutput);
    }

    public static BitmapDescriptor createStatusMarker(Context context, boolean online) {
        // Unlike the stop pins, offline is shown here in red rather than blue.
        int iconId = (online ? R.drawable.marker_green : R.drawable.marker_red);

        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), iconId, null);

        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setBackground(drawable);

        return BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon());
    }

    public static BitmapDescriptor createLiveBusMarker(Context context,
                                                       String routeName, int busRotation, float mapRotation,
                                                       @ColorInt int routeColor, @ColorInt int secondaryColor) {
        // The order matters. The base copy is enlarged before overlaying so its colour shows as a
        // rim around the outline copy. Rotation comes before the label so the text stays upright.
        // The final 0.75 scale shrinks icon and text together.
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.livebus, null);

        // Both tints render the same drawable, so the two bitmaps are the same size before the
        // base is scaled by 1.1.
        Bitmap outlineBitmap = tintDrawable(context, routeColor, drawable);
        Bitmap baseBitmap = tintDrawable(context, secondaryColor, drawable);

        baseBitmap = scaleBitmap(baseBitmap, 1.1f);
        Bitmap overlayBitmap = overlayBitmap(baseBitmap, outlineBitmap);

        overlayBitmap = rotateBitmap(overlayBitmap, busRotation, mapRotation);
        overlayBitmap = drawLabel(overlayBitmap, secondaryColor, routeName);
        overlayBitmap = scaleBitmap(overlayBitmap, 0.75f);

        return BitmapDescriptorFactory.fromBitmap(overlayBitmap);
    }

    /**
     * Draws the bitmap onto itself through an SRC_IN colour filter, which gives each pixel the
     * tint colour at that pixel's own alpha. The shape is kept, its colours are replaced, and
     * transparent areas stay transparent.
     */
    private static Bitmap tintDrawable(Context context, @ColorInt int color, Drawable drawable) {
        IconGenerator iconFactory = new IconGenerator(context);
        iconFactory.setBackground(drawable);

        Bitmap tintableBitmap = iconFactory.makeIcon();
        Canvas tintOutput = new Canvas(tintableBitmap);

        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        tintOutput.drawBitmap(tintableBitmap, new Matrix(), paint);
        return tintableBitmap;
    }

    private static Bitmap overlayBitmap(Bitmap baseBitmap, Bitmap outlineBitmap) {
        // The result takes the base bitmap's size and config. The outline is centred with integer
        // offsets, so a 110 px base and a 100 px outline give an offset of 5 on each axis.
        Bitmap combinedBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        Canvas combinedCanvas = new Canvas(combinedBitmap);
        combinedCanvas.drawBitmap(baseBitmap, new Matrix(), null);
        combinedCanvas.drawBitmap(outlineBitmap,
                (baseBitmap.getWidth()  - outlineBitmap.getWidth()) / 2,
                (baseBitmap.getHeight() - outlineBitmap.getHeight()) / 2,
                null);
        return combinedBitmap;
    }

    private static Bitmap rotateBitmap(Bitmap overlayBitmap, int busRotation, float mapRotation) {
        // Adds the bus bearing to the inverse map rotation and wraps the sum. Bus 90 with map 45
        // gives 90 + 315 = 405, which reduces to 45. The float is truncated to int before adding,
        // and exactly 360 is left as it is, which rotates the same as 0.
        int iconRotation = busRotation + (int) (360f - mapRotation);
        while (iconRotation > 360) {
            iconRotation -= 360;
        }

        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(iconRotation);

        // With a rotation matrix, createBitmap returns the bounds of the rotated image, so a
        // square turned 45 degrees comes back about 1.41 times wider and taller.
        return Bitmap.createBitmap(overlayBitmap, 0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight(), rotateMatrix, true);
    }

    private static Bitmap drawLabel(Bitmap bitmap, @ColorInt int textColor, String routeName) {
        Canvas meteredCanvas = new Canvas(bitmap);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text bounds are measured at size 50 so that the proposed size can be scaled from
        // that measurement.
        textPaint.setTextSize(50);

        Rect textBounds = new Rect();
        textPaint.getTextBounds(routeName, 0, routeName.length(), textBounds);

        // Names longer than two characters are resized so their width is about a third of the
        // bitmap, using integer maths. Width 150 and a measured width of 120 give 150 / 3 * 50 /
        // 120 = 20. Shorter names stay at 50, and an empty name never reaches the division.
        if (routeName.length() > 2) {
            int proposedSize = bitmap.getWidth() / 3 * 50 / textBounds.width();
            textPaint.setTextSize(proposedSize);
        }

        // ascent() is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs vertically. Both values are read after the final text size is set,
        // and the text is drawn into the passed bitmap, which is then returned.
        meteredCanvas.drawText(routeName,
                meteredCanvas.getWidth() / 2,
                (meteredCanvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2),
                textPaint);
        return bitmap;
    }

    private static Bitmap scaleBitmap(Bitmap baseBitmap, float scale) {
        // The new sizes are truncated, so 101 * 0.75 = 75.75 becomes 75.
        return Bitmap.createScaledBitmap(baseBitmap, (int) (baseBitmap.getWidth() * scale), (int) (baseBitmap.getHeight() * scale), true);
    }
}
