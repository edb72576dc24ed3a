/*
 * Turns the colour strings of a Line's Colours into ARGB ints for drawing, falling back to theme
 * colours. Each public Line method passes line.getLineColours() to a helper that takes Colours.
 * Every helper first checks the AppModule line-colour switch and the strings it needs. If any
 * check fails, or the relevant background parses to opaque white, it returns the theme's accent
 * colour or the primary text colour instead. The dark variants take the accent result and shade
 * it.
 */
package com.bralelio.moose.mooseui.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.bralelio.android.baseapi.models.Colours;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.util.DrawableUtils;

/**
 * Loads the colours corresponding to the supplied {@link Line} for the current theme.
 */
public final class LineColours {

    public static int getLineAccentColor(Context context, Line line) {
        // line must not be null, but its Colours may be, which selects the theme accent.
        return getAccentColor(context, line.getLineColours());
    }

    public static int getAccentColor(Context context, Colours colours) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // background must be a colour string it accepts.
        if (AppModule.getInstance().getLineColours() && colours != null && colours.getBackground() != null) {
                int accentColour = Color.parseColor(colours.getBackground());
                // -1 is 0xFFFFFFFF, opaque white, so a white line colour falls back to the theme
                // accent.
                if (-1 == accentColour) {
                    return ContextCompat.getColor(context, R.color.passenger_accent_normal);
                } else {
                    return accentColour;
                }
        } else {
            return ContextCompat.getColor(context, R.color.passenger_accent_normal);
        }
    }

    public static int getLineDarkAccentColor(Context context, Line line) {
        // Blends 20% toward fully transparent black, which scales every channel, alpha included,
        // by 0.8. For example, opaque red 0xFFFF0000 becomes 0xCCCC0000, so the result is slightly
        // translucent as well as darker.
        return ColorUtils.blendARGB(getLineAccentColor(context, line), 0, 0.2f);
    }

    public static int getDarkAccentColor(Context context, Colours colours) {
        return ColorUtils.blendARGB(getAccentColor(context, colours), 0, 0.2f);
    }

    public static int getLineTextColor(Context context, Line line) {
        return getTextColor(context, line.getLineColours());
    }

    private static int getTextColor(Context context, Colours colours) {
        // Both strings are required, even though the foreground is read only when the background
        // is not white.
        if (AppModule.getInstance().getLineColours() && colours != null && colours.getBackground() != null && colours.getForeground() != null) {
            if (-1 == Color.parseColor(colours.getBackground())) {//background is white return primary text color
                return DrawableUtils.getTextStyleColor(context,
                        R.attr.PassengerAccentTextPrimary, R.color.passenger_light_primary_text);
            } else {
                return Color.parseColor(colours.getForeground());
            }
        } else {
            return DrawableUtils.getTextStyleColor(context,
                    R.attr.PassengerAccentTextPrimary, R.color.passenger_light_primary_text);
        }
    }

    public static int getLineSecondaryColor(Context context, Line line) {
        return getSecondaryColor(context, line.getLineColours());
    }

    private static int getSecondaryColor(Context context, Colours colours) {
        // Follows the same rules as getAccentColor, but reads the secondary background.
        if (AppModule.getInstance().getLineColours() && colours != null && colours.getSecondaryBackground() != null) {
            int secondaryColour = Color.parseColor(colours.getSecondaryBackground());
            if (-1 == secondaryColour) {
                return ContextCompat.getColor(context, R.color.passenger_accent_normal);
            } else {
                return secondaryColour;
            }
        } else {
            return ContextCompat.getColor(context, R.color.passenger_accent_normal);
        }
    }

    public static int getLineTertiaryColor(Context context, Line line) {
        return getTertiaryColor(context, line.getLineColours());
    }

    private static int getTertiaryColor(Context context, Colours colours) {
        // Both secondary strings are required, and the result is the parsed secondary foreground
        // except when the primary background parses to white.
        if (AppModule.getInstance().getLineColours() && colours != null && colours.getSecondaryBackground() != null && colours.getSecondaryForeground() != null) {
            // The white check reads the primary background, which the guard above never
            // null-checks, so a missing background skips the check and uses the secondary foreground.
            if (colours.getBackground() != null && -1 == Color.parseColor(colours.getBackground())) {
                return DrawableUtils.getTextStyleColor(context,
                        R.attr.PassengerAccentTextPrimary, R.color.passenger_light_primary_text);
            } else {
                return Color.parseColor(colours.getSecondaryForeground());
            }
        } else {
            return DrawableUtils.getTextStyleColor(context,
                    R.attr.PassengerAccentTextPrimary, R.color.passenger_light_primary_text);
        }
    }
}
