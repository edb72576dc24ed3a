/*
 * Serves a single terms version, with version string "1" and a long multi-paragraph body, through
 * TermsMockProvider. The value is built lazily on first access and reused afterwards.
 */
package data.mock

import com.fensanix.api.features.user.terms.TermsVersion
import data.mock.provider.TermsMockProvider

/**
 * As a Kotlin object, TermsMock is a single shared instance for the whole process, so API_TERMS is
 * computed at most once across all callers. Kotlin's default lazy is synchronized, so even
 * concurrent first reads build it only once.
 */
object TermsMock : TermsMockProvider {

    /**
     * The type is inferred from the TermsVersion constructor call rather than declared, so the
     * call must keep producing a type compatible with what TermsMockProvider declares for
     * API_TERMS, or the override stops compiling.
     */
    override val API_TERMS by lazy {
        // The text is one string concatenated from literal pieces. Each piece ends in a space or a
        // newline so that sentences do not run together. A piece ending in a newline, followed by
        // a piece holding only a newline, gives the blank line between paragraphs, and there are
        // five paragraphs. The last piece ends with a trailing space and no newline, so a consumer
        // that splits on blank lines gets five parts, the last one carrying that space unless it
        // trims.
        TermsVersion(
                version = "1",
                text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. " +
                        "Praesent vehicula feugiat urna, a mattis urna ultrices sit amet. " +
                        "Vivamus commodo dapibus eros, cursus dignissim dolor aliquet at. " +
                        "Proin eget purus in sem fringilla vestibulum sed vitae neque. " +
                        "Nulla eu tincidunt odio. Sed a massa faucibus, convallis elit volutpat, rhoncus ipsum. " +
                        "Sed arcu augue, pulvinar a viverra quis, pellentesque quis nibh. " +
                        "Aliquam pharetra euismod magna, ac ullamcorper arcu sodales sed.\n" +
                        "\n" +
                        "Quisque efficitur mi diam. Cras vel tristique leo. " +
                        "Pellentesque congue dolor id nisi luctus vulputate. " +
                        "Duis hendrerit sagittis ullamcorper. " +
                        "Fusce aliquam, lacus quis ultricies faucibus, velit purus tristique mi, " +
                        "ut semper enim orci a metus. Nullam id ex facilisis, elementum massa at, " +
                        "aliquam ligula. Quisque fringilla dolor nec tempus tempus. " +
                        "Aenean accumsan mollis viverra. Phasellus ut commodo risus.\n" +
                        "\n" +
                        "Sed ac lacus eget nunc hendrerit placerat. " +
                        "In hac habitasse platea dictumst. " +
                        "Duis eu ipsum eget nisl iaculis lacinia. " +
                        "Etiam urna odio, vestibulum sit amet scelerisque sed, rhoncus non velit. " +
                        "Duis posuere metus porttitor ultrices placerat. " +
                        "Vivamus porta arcu ac euismod tempus. " +
                        "Nam ex est, varius et vehicula in, porta eu urna. " +
                        "Pellentesque ultrices volutpat tortor, vel ornare sapien. " +
                        "Nam ac nunc id nisi mollis efficitur sed nec nulla. " +
                        "Aenean nec nibh massa.\n" +
                        "\n" +
                        "Suspendisse ac massa ut augue gravida egestas ut in dolor. " +
                        "Quisque eu ipsum laoreet risus sodales luctus vel vel metus. " +
                        "Aenean felis diam, iaculis eget enim sit amet, tristique iaculis diam. " +
                        "Etiam finibus erat eu lobortis suscipit. " +
                        "Morbi vestibulum, risus vel consequat varius, odio ipsum accumsan felis, " +
                        "ut volutpat sem dui sit amet urna. Nulla eu neque lorem. " +
                        "Pellentesque id viverra erat. " +
                        "Vestibulum ante erat, scelerisque a est sit amet, tincidunt condimentum elit. " +
                        "Vestibulum ante ipsum primis in faucibus orci luctus et ultrices posuere cubilia curae; " +
                        "Fusce egestas tortor felis, nec faucibus augue scelerisque eget.\n" +
                        "\n" +
                        "Nullam nec mattis enim. Vestibulum eu orci in velit convallis pellentesque. " +
                        "Vivamus mollis, quam et consectetur ornare, " +
                        "lacus nunc dictum metus, id suscipit nisl sapien sed mi. " +
                        "Mauris a tempor neque. " +
                        "Proin sit amet mattis erat. " +
                        "Sed et orci arcu. Suspendisse tortor sem, condimentum eget euismod ut, " +
                        "pellentesque a massa. " +
                        "Pellentesque dapibus consectetur volutpat. " +
                        "Ut et magna nec nunc dignissim porta nec id mi. " +
                        "Duis dapibus dolor lacus, quis vulputate felis accumsan quis. " +
                        "Proin varius volutpat ante, nec gravida augue interdum eu. " +
                        "Sed et consectetur eros. "
        )
    }

}
