package com.velvenia.neets.model.result;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization to succeed, SeriesBean, LinkBean and GrabsBean must be Serializable too,
 * unless the field is null.
 */
public class VideoSriesChildResult  implements Serializable{

  private SeriesBean series;
  private LinkBean links;
  private List<GrabsBean> grabs;

  public SeriesBean getSeries() {
    return series;
  }

  public void setSeries(SeriesBean series) {
    this.series = series;
  }

  public LinkBean getLinks() {
    return links;
  }

  public void setLinks(LinkBean links) {
    this.links = links;
  }

  /**
   * Returns the stored list itself, or null before setGrabs runs.
   */
  public List<GrabsBean> getGrabs() {
    return grabs;
  }

  public void setGrabs(List<GrabsBean> grabs) {
    this.grabs = grabs;
  }

  /**
   * The links block of the answer. Nothing in the app reads its content yet.
   */
  public static class LinkBean implements Serializable {
  }

  /**
   * One entry of the grabs list. Nothing in the app reads its content yet.
   */
  public static class GrabsBean implements Serializable {
  }
}
