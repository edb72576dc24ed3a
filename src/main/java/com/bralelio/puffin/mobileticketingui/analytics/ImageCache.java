package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/***
 * Allows a {@link Uri} to be created to save an image temporarily in the cache
 */
public final class ImageCache {

  /**
   * Short log tag; used only for the warning below.
   */
  private static final String logTag = "c";

  private ImageCache() {
    // no instance
  }

  /***
   * Creates a URI for a cache file with the specified name.
   *
   * @param context  Context instance
   * @param fileName The file name to use
   * @return A URI within a cache directory if the file could be created, otherwise NULL
   */
  public static Uri createCacheUri(Context context, String fileName) {
    // An existing file is reused: createNewFile returns false but exists is true, so its URI is
    // still returned.
    File cacheFile = new File(context.getCacheDir(), fileName);

    try {
      boolean created = cacheFile.createNewFile();
      if (!created && !cacheFile.exists()) {
        return null;
      }
    } catch (IOException e) {
      return null;
    }

    return Uri.fromFile(cacheFile);
  }

  /***
   * Deletes a specified image file and then its parent directory
   *
   * @param imageUri The URI of the image to delete
   */
  public static void deleteCachedImage(final Uri imageUri) {
    if (imageUri == null) {
      return;
    }

    // Assumes a file scheme URI whose path maps straight to disk.
    final File imageFile = new File(imageUri.getPath());

    if (imageFile.exists()) {
      File parentDir = imageFile.getParentFile();
      // The parent directory is removed only if the file deletion succeeded, and a non-empty
      // directory makes delete return false, which is also logged.
      boolean deleted = imageFile.delete() && parentDir.delete();

      if (!deleted) {
        Log.w(logTag, "Image not deleted");
      }

    }
  }
}
