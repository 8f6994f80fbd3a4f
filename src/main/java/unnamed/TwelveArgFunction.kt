package unnamed

/**
 * A function that takes 12 arguments.
 *
 * @param P1 type of the 1st argument
 * @param P2 type of the 2nd argument
 * @param P3 type of the 3rd argument
 * @param P4 type of the 4th argument
 * @param P5 type of the 5th argument
 * @param P6 type of the 6th argument
 * @param P7 type of the 7th argument
 * @param P8 type of the 8th argument
 * @param P9 type of the 9th argument
 * @param P10 type of the 10th argument
 * @param P11 type of the 11th argument
 * @param P12 type of the 12th argument
 * @param R return type of the function.
 */
interface TwelveArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, in P12, out R> : Function<R>
