// Stand-in for ConvenientBanner (not served): makes one page holder each time the banner needs one.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
