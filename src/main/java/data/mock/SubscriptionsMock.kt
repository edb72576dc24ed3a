/*
 * Provides one fixed active subscription, with its plan embedded, through
 * SubscriptionsMockProvider. PLAN_1 and SUBSCRIPTION_1 are getters that build new objects on each
 * read, while API_SUBSCRIPTIONS is lazy and caches the list it builds on first access.
 */
package data.mock

import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionApiEmbeds
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionEmbeds
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionLinks
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionPlan
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionPlanLinks
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionStatus
import com.fensanix.framework.util.asDateTime
import data.mock.provider.SubscriptionsMockProvider

object SubscriptionsMock : SubscriptionsMockProvider {

    override val API_SUBSCRIPTIONS by lazy {
        SubscriptionApiEmbeds(arrayListOf(
                SUBSCRIPTION_1
        ))
    }

    /**
     * A new plan on each read, priced at 100 for a term of one month, with a links object built
     * with no arguments.
     */
    val PLAN_1: SubscriptionPlan
        get() = SubscriptionPlan(
                id = "plan-1",
                title = "Subscription plan",
                price = 100,
                value = 1,
                unit = "month",
                active = true,
                reference = "plan-ref-1",
                gateway = "direct",
                links = SubscriptionPlanLinks()
        )

    /**
     * Timestamps are parsed from ISO-8601 strings by asDateTime. The start lies at the epoch and
     * the end far ahead, so any check of the present against that window falls inside it, matching
     * the Active status.
     */
    val SUBSCRIPTION_1: Subscription
        get() = Subscription(
                id = "subscription-1",
                status = SubscriptionStatus.Active,
                created = "1970-01-01T00:00:00Z".asDateTime(),
                start = "1970-01-01T00:00:00Z".asDateTime(),
                end = "2099-01-01T00:00:00Z".asDateTime(),
                reference = "subscription-ref-1",
                gateway = "direct",
                embeds = SubscriptionEmbeds(plan = PLAN_1),
                links = SubscriptionLinks(self = Link("/ticketing/subscriptions/subscription-1"))
        )

}
