package com.fensanix.api.features.ticketing.tickets

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * The links of a [com.fensanix.api.features.ticketing.tickets.Topup]
 */
@JsonClass(generateAdapter = true)
data class TopupLinks constructor(
    @Json(name = "verification:requirement")
    var verificationRequirements: ArrayList<VerificationRequirement> = ArrayList(),
    @Json(name = "subscription:plan")
    var subscriptionPlans: ArrayList<TopupSubscriptionPlanLink> = ArrayList()
): Parcelable {
  /**
   * Describe the kinds of special objects contained in this Parcelable's
   * marshaled representation.
   *
   * @return A bitmask indicating the set of special object types marshaled
   * by the Parcelable.
   */
  override fun describeContents() = 0

  /**
   * Flatten this object in to a Parcel.
   *
   * @param out   The Parcel in which the object should be written.
   * @param flags Additional flags about how the object should be written.
   * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    // Each list is written as its count followed by its items; createFromParcel reads them back in
    // this same order, so the two methods must change together.
    out.writeInt(verificationRequirements.size)
    verificationRequirements.forEach {
      it.writeToParcel(out, flags)
    }
    // Written after all verification requirements so the reader knows where the second list
    // begins.
    out.writeInt(subscriptionPlans.size)
    subscriptionPlans.forEach {
      it.writeToParcel(out, flags)
    }
  }

  companion object {
    /**
     * Creator that knows how to spawn instances of this class from a Parcel
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TopupLinks> = object : Parcelable.Creator<TopupLinks> {
      /**
       * Create a new instance of this class from the given Parcel.
       *
       * This method can create instances of the target class directly
       * with similar speed to reflection and is much faster than
       * serialization.
       *
       * @param parcel The Parcel that contains the state of the object necessary to instantiate and construct it.
       * @return The constructed object.
       */
      override fun createFromParcel(parcel: Parcel): TopupLinks {
        // The count read here sizes the list and drives the loop, so it must match the number of
        // items written for this list.
        val numOfVerificationRequirements = parcel.readInt()
        val verificationRequirements = ArrayList<VerificationRequirement>(numOfVerificationRequirements)
        repeat(numOfVerificationRequirements) {
          val verificationRequirement = VerificationRequirement.CREATOR.createFromParcel(parcel)
          verificationRequirements.add(verificationRequirement)
        }
        // Reading begins only after the verification items are consumed, keeping the parcel
        // position aligned with writeToParcel.
        val numOfSubscriptions = parcel.readInt()
        val subscriptions = ArrayList<TopupSubscriptionPlanLink>(numOfSubscriptions)
        repeat(numOfSubscriptions) {
          val subscription = parcelableCreator<TopupSubscriptionPlanLink>().createFromParcel(parcel)
          subscriptions.add(subscription)
        }
        // The lists are rebuilt here instead of relying on the constructor defaults, so an empty
        // parcel list gives an empty, never null, list.
        return TopupLinks(
            verificationRequirements = verificationRequirements,
            subscriptionPlans = subscriptions
        )
      }

      /**
       * Create a new array of the Parcelable class.
       *
       * @param size Size of the array.
       * @return Returns an array of the Parcelable class, with every entry initialized to null.
       */
      override fun newArray(size: Int): Array<TopupLinks?> {
        return arrayOfNulls(size)
      }
    }
  }
}
