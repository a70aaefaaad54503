/*
 * A plain word list with no behaviour of its own.
 */
package basic;

public class Gloss extends WordList {
	
}
