package data.mock

import com.fensanix.api.SingleHal
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.permits.Permit
import com.fensanix.api.features.ticketing.permits.PermitEmbeds
import com.fensanix.api.features.ticketing.permits.PermitsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.InitBarcode
import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.fensanix.api.features.ticketing.tickets.TicketerBarcode
import com.fensanix.api.features.ticketing.tickets.TicketerBarcodeKey
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.features.ticketing.tickets.UserTicketBarcode
import com.fensanix.api.features.ticketing.tickets.UserTicketEmbeds
import com.fensanix.api.features.ticketing.tickets.UserTicketLinks
import com.fensanix.api.features.ticketing.tickets.Word
import data.mock.provider.TicketsMockProvider
import org.joda.time.DateTime

/* Tickets */
object TicketsMock : TicketsMockProvider {

    val ADULT_CLASS get() = PassengerClass(id = "adult", quantity = 1, name = "Adult")

    val CHILD_CLASS get() = PassengerClass(id = "child", quantity = 1, name = "Child")

    val VERIFICATION_CLASS get() = PassengerClass(id = "student", quantity = 1, name = "Student")

    /**
     * Signs the barcode of the "init" ticket; a key made for this mock data only.
     */
    private const val INIT_TRANSIENT_KEY = """-----BEGIN EC PRIVATE KEY-----
MHcCAQEEIOhSaTjOJ2/wHfaHF5UY0D5Ixf+RkgU0qga/jVYeN3QaoAoGCCqGSM49
AwEHoUQDQgAEjcQlYnixuQUjak3I73Pk4TzKTn3/dsh4rI/VEHG+rP8u0pbJnUwF
V/oUkTf3F4OnPlYKZE17xaJL3CHzJXt6OA==
-----END EC PRIVATE KEY-----"""

    /** Today's word, which an active ticket must show to be accepted. */
    private val WORD_OF_THE_DAY get() = Word(start = DateTime.now().minusDays(1), end = DateTime.now().plusDays(1), word = "PUFFIN")

    private fun ticket(
        id: String,
        activated: DateTime?,
        expiry: DateTime,
        barcode: UserTicketBarcode?,
        activate: Boolean = false,
        quantity: Int = 1
    ) = UserTicket(
        id = id,
        expiry = expiry,
        activationDate = activated,
        purchaseDate = DateTime.now().minusDays(2),
        purchaseExpiry = DateTime.now().plusMonths(6),
        purchasePrice = TopupsMock.TOPUP.price,
        originalQuantity = quantity,
        remainingQuantity = quantity,
        passengers = null,
        links = UserTicketLinks(activateLink = Link(if (activate) "/ticketing/tickets/$id/activate" else "")),
        embeds = UserTicketEmbeds(
            topups = arrayListOf(TopupsMock.TOPUP),
            wordsOfTheDay = arrayListOf(WORD_OF_THE_DAY),
            passengerClasses = arrayListOf(ADULT_CLASS),
            coverage = CoverageMock.COVERAGE_1,
            barcode = barcode
        )
    )

    /** Activated ten minutes ago, valid for the next hour, with a ticketer barcode. */
    val TICKET_ACTIVE: UserTicket
        get() = ticket(
            "ticket-active", DateTime.now().minusMinutes(10), DateTime.now().plusHours(1),
            TicketerBarcode(
                userId = UserMock.API_LOGIN_MOCK.userId ?: "",
                ticketId = "ticket-active",
                validFrom = DateTime.now().minusMinutes(10),
                payload = "mock-payload",
                signature = "mock-signature",
                keys = arrayListOf(TicketerBarcodeKey(DateTime.now().minusDays(1), DateTime.now().plusDays(1), "mock-ticketer-key"))
            )
        )

    /** Bought and not yet activated; activating it gives an "init" barcode signed on the device. */
    val TICKET_INACTIVE: UserTicket
        get() = ticket(
            "ticket-inactive", null, DateTime.now().plusMonths(6),
            InitBarcode(
                staticRecord = "1,ticket-inactive,mock-operator",
                signature = "mock-static-signature",
                transientKey = INIT_TRANSIENT_KEY,
                transientKeyVersion = 1,
                validFor = 3600
            ),
            activate = true,
            quantity = 3
        )

    /** Used up yesterday. */
    val TICKET_EXPIRED: UserTicket
        get() = ticket("ticket-expired", DateTime.now().minusDays(2), DateTime.now().minusDays(1), null)

    /**
     * Lazy, so activating a ticket changes the one instance every later read returns.
     */
    override val API_USER_TICKETS by lazy {
        TicketsApiEmbeds(userTickets = arrayListOf(TICKET_ACTIVE, TICKET_INACTIVE, TICKET_EXPIRED))
    }

    /**
     * A new ticket (bought or redeemed) under this id, added to the user's tickets the first time,
     * so the ticket services answer for it from then on.
     */
    fun owned(id: String): UserTicket =
        API_USER_TICKETS.userTickets.firstOrNull { it.id == id }
            ?: TICKET_INACTIVE.apply { this.id = id; links.activateLink = Link("/ticketing/tickets/$id/activate") }
                .also { API_USER_TICKETS.userTickets.add(it) }

    val PERMIT_1: Permit
        get() = Permit(
            activatedDate = DateTime.now().minusDays(1),
            expiryDate = DateTime.now().plusMonths(1),
            embeds = PermitEmbeds(passengerClasses = arrayListOf(ADULT_CLASS), coverage = CoverageMock.COVERAGE_1)
        )

    override val API_USER_PERMITS by lazy {
        SingleHal(PermitsApiEmbeds(permits = arrayListOf(PERMIT_1)))
    }
}
