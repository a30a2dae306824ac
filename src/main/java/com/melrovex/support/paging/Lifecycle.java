/*
 * Contract for views that a container shows, hides, destroys and re-arms with new data.
 */
package com.melrovex.support.paging;

public interface Lifecycle {

  public abstract void display2();

  public abstract void hide2();

  public abstract void destroy2();

  public abstract boolean interceptDisplay();

  public abstract void setInfo(Object data);

}
