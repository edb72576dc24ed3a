/*
 * Models a top-up category with its colours and an optional logo link, decoded by
 * TopupCategoryJsonAdapter and passed between Android components as a Parcelable. writeToParcel
 * writes href, title, description, the Colours parcelable and then the TopupCategoryLinks fields.
 * TopupCategoryCreator reads them back in that same order.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.topups

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Colours

@JsonClass(generateAdapter = true)
class TopupCategory(
    @Json(name = "href") val href: String,

    @Json(name = "title") val title: String,

    @Json(name = "description") val description: String,

    @Json(name = "colors") val colors: Colours = Colours(),

    @Json(name = "_links") val links: TopupCategoryLinks = TopupCategoryLinks()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupCategory> = TopupCategoryCreator()
    }

    /**
     * Null whenever the category has no logo link, so callers get the href without reaching into
     * links themselves.
     */
    val logoHref: String?
        get() = links.logo?.href

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeParcelable(colors, flags)
        links.writeToParcel(dest, 0)
    }

    class TopupCategoryCreator : Parcelable.Creator<TopupCategory> {
        /**
         * readParcelable needs a class loader to rebuild Colours, and the one that loaded
         * TopupCategory is used. The read order matches writeToParcel exactly.
         */
        override fun createFromParcel(inParcel: Parcel): TopupCategory {
            return TopupCategory(
                    inParcel.readString(),
                    inParcel.readString(),
                    inParcel.readString(),
                    inParcel.readParcelable(TopupCategory::class.java.classLoader),
                    TopupCategoryLinks.CREATOR.createFromParcel(inParcel)
            )
        }

        override fun newArray(size: Int): Array<TopupCategory?> {
            return arrayOfNulls(size)
        }
    }
}
