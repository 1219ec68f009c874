/*
 * Groups four lists of Movie: tvlist, movielist, tvbanner and moviebanner. The setters store the
 * given list itself, and the getters return that same reference.
 */
package gov.valletro.edulive.data.bean;

import java.util.List;

public class MovieBean{
    /**
     * All four lists stay null until their setter runs, so callers must check for null before
     * iterating.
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
