/*
 * Contract for a model that supplies a path string.
 */
package yong.yunzhichuplayer.mvp.model;

/**
 * 网页浏览
 */
public interface IHtmlPageActivityModel {
    String getPath();
}
