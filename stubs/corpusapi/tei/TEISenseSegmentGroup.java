package corpusapi.tei;

import corpusapi.ContinueMode;
import corpusapi.SenseSegmentGroup;

import java.util.List;

/**
 * Stand-in of the corpus library: one group of ann_senses.xml; groups follow the file's order.
 */
public class TEISenseSegmentGroup implements SenseSegmentGroup
{
  private final List<TEISenseSegmentGroup> groups;

  private final int index;

  private final List<String> segmentIds;

  private final String senseId;

  TEISenseSegmentGroup(List<TEISenseSegmentGroup> groups, int index, List<String> segmentIds, String senseId)
  {
    this.groups = groups;
    this.index = index;
    this.segmentIds = segmentIds;
    this.senseId = senseId;
  }

  public List<String> getSegmentIds()
  {
    return segmentIds;
  }

  public String getSenseId()
  {
    return senseId;
  }

  public SenseSegmentGroup getNext(ContinueMode mode)
  {
    return index + 1 < groups.size() ? groups.get(index + 1) : null;
  }
}
