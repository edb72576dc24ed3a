package data.mock.provider

interface AccountMockProvider {
    val API_REQUEST_ACCOUNT_DELETE: Unit
    val API_REQUEST_NAME_CHANGE: Unit
}
