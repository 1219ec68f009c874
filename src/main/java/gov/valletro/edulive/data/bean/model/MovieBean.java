/*
 * Groups four lists of Movie entries, a list and a banner list each for TV and for film, with
 * plain accessors and no database or serialization support.
 */
package gov.valletro.edulive.data.bean.model;

import java.util.List;

public class MovieBean {

    /**
     * Each list is null until its setter runs, and getters hand back the stored list itself, so
     * changes a caller makes to it show up in the bean.
     */
    private List<Movie> tvlist;
    private List<Movie> movielist;
    private List<Movie> tvbanner;
    private List<Movie> moviebanner;

    public List<Movie> getTvlist() {
        return tvlist;
    }

    public void setTvlist(List<Movie> tvlist) {
        this.tvlist = tvlist;
    }

    public List<Movie> getMovielist() {
        return movielist;
    }

    public void setMovielist(List<Movie> movielist) {
        this.movielist = movielist;
    }

    public List<Movie> getTvbanner() {
        return tvbanner;
    }

    public void setTvbanner(List<Movie> tvbanner) {
        this.tvbanner = tvbanner;
    }

    public List<Movie> getMoviebanner() {
        return moviebanner;
    }

    public void setMoviebanner(List<Movie> moviebanner) {
        this.moviebanner = moviebanner;
    }
}
