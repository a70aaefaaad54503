package corpusapi;

/**
 * Stand-in of the corpus library: how far getNext/getPrev walk. CONTINUOUS stops at the edges of
 * the paragraph, ALWAYS_CONTINUE runs through the whole text.
 */
public enum ContinueMode
{
  CONTINUOUS, ALWAYS_CONTINUE
}
