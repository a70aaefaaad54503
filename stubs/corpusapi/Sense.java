package corpusapi;

/**
 * Stand-in of the corpus library: one sense of a sense inventory's entry.
 */
public interface Sense
{
  String getId();

  String getGloss();
}
