package corpusapi;

import java.util.List;

/**
 * Stand-in of the corpus library: a group of segments annotated with one sense.
 */
public interface SenseSegmentGroup
{
  List<String> getSegmentIds();

  String getSenseId();

  SenseSegmentGroup getNext(ContinueMode mode);
}
