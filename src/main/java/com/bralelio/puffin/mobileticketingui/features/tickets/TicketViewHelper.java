package com.bralelio.puffin.mobileticketingui.features.tickets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bralelio.puffin.mobileticketingapi.models.shared.PassengerClass;
import com.bralelio.puffin.mobileticketingui.R;

import java.util.List;

public final class TicketViewHelper {
    /**
     * Shows an elegant carnet visualisation to the user based on the provided parameters.
     *
     * @param context The application context.
     * @param carnetTitleTextView The TextView to apply the title to.
     * @param carnetVisualisationImageView The ImageView to apply the carnet visualisation to.
     * @param numberOfTrips The total number of trips available.
     * @param tripsUsed The trips already used.
     * @param activeTrip True if there is currently an active trip.
     */
    public static void updateCarnetTrips(final Context context, final TextView carnetTitleTextView, final ImageView carnetVisualisationImageView,
                                         final int numberOfTrips, final int tripsUsed, final boolean activeTrip) {
        // don't bother displaying anything if the number of trips is 1
        if (numberOfTrips == 1) {
            carnetTitleTextView.setVisibility(View.GONE);
            carnetVisualisationImageView.setVisibility(View.GONE);

            return;
        }

        // dots drawn faded in the visualisation
        int colored = numberOfTrips - tripsUsed - (activeTrip ? 1 : 0);

        // update text
        final String remainingTitleText = context.getString(R.string.carnet_trips_remaining,
                Integer.toString(numberOfTrips - colored - (activeTrip ? 1 : 0)),
                Integer.toString(numberOfTrips));

        carnetTitleTextView.setText(remainingTitleText);

        // update carnet visualisation bitmap
        Bitmap carnetBitmap = createCarnetBitmap(context, numberOfTrips, colored, (activeTrip ? 1 : 0));
        carnetVisualisationImageView.setImageBitmap(carnetBitmap);

        // show layout views
        carnetTitleTextView.setVisibility(View.VISIBLE);
        carnetVisualisationImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws one rectangle per trip, left to right, wrapping to a new row every dotsPerRow dots;
     * faded dots come first, then the active one, then solid ones.
     */
    private static Bitmap createCarnetBitmap(Context context, final int numberOfTrips, final int colored, final int active) {
        int widthInPixel = 6;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Dot height is always 6 dp; only the width depends on the trip count.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInPixel, displayMetrics);

        widthInPixel = getDotWidth(numberOfTrips);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInPixel, displayMetrics);

        // make bitmap as large as what we need for the visualisation
        int dotsPerRow = getDotsPerRow(numberOfTrips);
        int borderSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        // calculate the amount of rows necessary for the number of trips
        int amountOfRows = numberOfTrips / dotsPerRow;
        int boundaryRows = 0;
        int spareTrips = numberOfTrips - (amountOfRows * dotsPerRow);
        if (spareTrips > 0) {
            boundaryRows = 1;
        }
        // Each dot reserves a 1 dp border on its right and bottom, so the bitmap is (width +
        // border) times dots per row wide; a partial last row still uses the full row width.
        Bitmap result = Bitmap.createBitmap((width + borderSize) * dotsPerRow, (height + borderSize) * (amountOfRows + boundaryRows), Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        int startColor = ContextCompat.getColor(context, R.color.passenger_primary_normal);
        paint.setColor(startColor);

        Canvas canvas = new Canvas(result);

        // utility variables that actually indicate a position on a canvas
        int startX = 0, endX = width, startY = 0, endY = height;

        int coloredTrips = numberOfTrips;
        int coloredDots = colored;
        int activeDots = active;
        int usedTrips = dotsPerRow;
        // Paint is reused for every dot, so each branch must set its own colour; alpha 51 (about
        // 20%) only survives as long as the next setColor resets it.
        for (int x = 0; x < coloredTrips; x++) {
            if (coloredDots > 0) {
                coloredDots--;
                paint.setColor(ContextCompat.getColor(context, R.color.passenger_primary_normal));
                paint.setAlpha(51);
            } else if (activeDots > 0) {
                activeDots--;
                paint.setColor(ContextCompat.getColor(context, R.color.passenger_accent_normal));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.passenger_primary_normal));
            }

            Rect rect = new Rect(startX, startY, endX, endY);
            canvas.drawRect(rect, paint);
            startX = endX + borderSize;
            endX = startX + width;
            usedTrips--;

            // After dotsPerRow dots, move down one dot height plus border and restart at the left
            // edge.
            if (usedTrips == 0) {
                startY = startY + height + borderSize;
                endY = startY + height;
                startX = 0;
                endX = width;
                usedTrips = dotsPerRow;
            }
        }

        return result;
    }

    /**
     * Show passenger classes.
     * <p>
     * The layout is hidden when there are no passenger classes or, unless requested otherwise,
     * when the total quantity is not above one.
     * <p>
     * The title and divider are optional.
     *
     * @param context The context used for inflating views and reading resources.
     * @param passengerClasses The passenger classes to show.
     * @param passengerClassText The title text; the title is hidden if it is empty.
     * @param passengerClassLayout The layout that receives one row per passenger class.
     * @param title The title view, may be null.
     * @param divider The divider view, may be null.
     * @param showRegardlessOfSingleQuantity True to show the classes even if the total quantity is one.
     * @param isBigTitle True to use the big title text size.
     */
    public static void showPassengerClasses(final Context context,
                                            final List<PassengerClass> passengerClasses,
                                            final String passengerClassText,
                                            final LinearLayout passengerClassLayout,
                                            final TextView title,
                                            final View divider,
                                            final boolean showRegardlessOfSingleQuantity,
                                            final boolean isBigTitle) {
        // Stays false for a null or empty list, which hides the layout.
        boolean anyPassengerClassWithMoreThanOneQuantity = false;
        if (passengerClasses != null && !passengerClasses.isEmpty()) {
            if (!showRegardlessOfSingleQuantity) {
                int quantity = 0;
                for (final PassengerClass passengerClass : passengerClasses) {
                    quantity += passengerClass.getQuantity();
                }
                // The total across all classes must be above one, e.g. two classes of one each
                // (total 2) are shown, one class of one is not.
                if (quantity > 1) {
                    anyPassengerClassWithMoreThanOneQuantity = true;
                } else {
                    anyPassengerClassWithMoreThanOneQuantity = false;
                }
            } else {
                anyPassengerClassWithMoreThanOneQuantity = true;
            }
        }

        if (!anyPassengerClassWithMoreThanOneQuantity) {
            passengerClassLayout.setVisibility(View.GONE);
            // Title and divider change only when both are given; if just one is passed, neither is
            // touched.
            if (title != null && divider != null) {
                title.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        } else {
            passengerClassLayout.setVisibility(View.VISIBLE);
            if (title != null && divider != null) {
                divider.setVisibility(View.VISIBLE);
                if (passengerClassText != null && !passengerClassText.isEmpty()) {
                    title.setText(passengerClassText);
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            // Old rows are cleared first so repeated calls don't pile up duplicate rows.
            passengerClassLayout.removeAllViews();
            for (final PassengerClass passengerClass : passengerClasses) {
                final View passengerClassItemView = LayoutInflater.from(context).inflate(R.layout.layout_passenger_class, passengerClassLayout, false);

                final TextView passengerClassName = passengerClassItemView.findViewById(R.id.passenger_class_name);
                final TextView passengerClassQuantity = passengerClassItemView.findViewById(R.id.passenger_class_quantity);

                passengerClassName.setText(passengerClass.getName());
                passengerClassQuantity.setText(context.getString(R.string.passenger_class_quantity_format, passengerClass.getQuantity()));

                if (isBigTitle) {
                    passengerClassName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_big_title_text));
                    passengerClassQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_big_title_text));
                } else {
                    passengerClassName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_body_text));
                    passengerClassQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_subtitle_text));
                }

                passengerClassLayout.addView(passengerClassItemView);
            }
        }
    }

    /**
     * Width in dp falls as trips rise, pairing with getDotsPerRow so a full row stays about 200 dp
     * wide, e.g. 7 x 32 = 224, 14 x 16 = 224, 26 x 8 = 208, 50 x 4 = 200.
     */
    private static int getDotWidth(final int numberOfTrips) {
        // width in dp
        if (numberOfTrips <= 3) {
            return 64;
        } else if (numberOfTrips > 3 && numberOfTrips <= 7) {
            return 32;
        } else if (numberOfTrips > 7 && numberOfTrips <= 14) {
            return 16;
        } else if (numberOfTrips > 14 && numberOfTrips <= 26) {
            return 8;
        } else {
            return 4;
        }
    }

    /**
     * Row capacity equals the top of each band, so up to 26 trips always fit on one row; only
     * counts above 50 wrap.
     */
    private static int getDotsPerRow(final int numberOfTrips) {
        if (numberOfTrips <= 3) {
            return 3;
        } else if (numberOfTrips > 3 && numberOfTrips <= 7) {
            return 7;
        } else if (numberOfTrips > 7 && numberOfTrips <= 14) {
            return 14;
        } else if (numberOfTrips > 14 && numberOfTrips <= 26) {
            return 26;
        } else {
            return 50;
        }
    }
}
