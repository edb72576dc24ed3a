/*
 * Holds a fixed multi-paragraph text constant for the mock data.
 */
package data.mock.data

/**
 * LIPSUM is read as Text.LIPSUM, with no instance needed.
 */
object Text {
    /**
     * Every part is a string literal, so the + chain is a compile-time constant, which const val
     * requires; adding any non-literal part would stop it compiling. The value starts and ends
     * with a newline, its three paragraphs are split by blank lines, and the last paragraph has a
     * trailing space before the final newline, so callers who need tight edges must trim it.
     */
    const val LIPSUM = "\nLorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque sapien leo, rutrum a bibendum nec, sollicitudin nec enim. Etiam elit tortor, vestibulum congue lectus ac, vehicula feugiat lectus. Vivamus massa enim, consequat ullamcorper pellentesque porta, interdum bibendum ante. Nunc pharetra metus ut mauris consequat volutpat. Donec felis ex, sollicitudin at justo id, consectetur pharetra urna. In a magna massa. Pellentesque non arcu non dolor viverra imperdiet et ut mi. Maecenas sit amet elementum dolor, ut rhoncus odio. Integer blandit, metus nec aliquam egestas, augue mi venenatis sem, ut suscipit quam justo iaculis enim. Curabitur porta mi non erat elementum suscipit. Aenean interdum velit in lectus iaculis, ac placerat ex sollicitudin. Nam porta gravida consectetur.\n" +
            "\n" +
            "Nunc sit amet leo eros. Nullam eu quam sed augue congue aliquam quis id ligula. Morbi eget enim vitae magna viverra dictum. Sed sed risus et libero ultrices dapibus. Donec ut velit quis orci tincidunt viverra. Ut sollicitudin ac magna id porttitor. Ut in metus quis orci vulputate posuere.\n" +
            "\n" +
            "Suspendisse vel turpis lacinia augue viverra volutpat et eget arcu. Vivamus convallis purus ante, iaculis blandit nisl pellentesque quis. Vestibulum sed facilisis lorem. Cras efficitur, libero sed egestas imperdiet, lectus urna ornare odio, at maximus nunc diam et arcu. Nulla sit amet orci dolor. Suspendisse ac mi enim. In hac habitasse platea dictumst. Cras at sem sed nunc iaculis consectetur. Vivamus leo lacus, porta ac risus vel, vehicula laoreet eros. Donec eleifend erat eu dui mollis sodales. Fusce vulputate porttitor urna, sit amet iaculis dui sagittis non. Nam sem velit, ullamcorper ac sapien in, aliquam ornare est. \n"
}
