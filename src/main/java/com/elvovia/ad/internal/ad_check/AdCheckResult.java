package com.elvovia.ad.internal.ad_check;

import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdKey;

import java.util.List;

/**
 * The ad check server's verdict. Only the field that the type names is read; the others may be
 * null.
 */
public class AdCheckResult {
    public final AdCheckResultType type;
    public final AdKey adKey;
    public final Ad ad;
    public final List<ShowInformation> showInformationList;

    public AdCheckResult(AdCheckResultType type, AdKey adKey, Ad ad,
                         List<ShowInformation> showInformationList) {
        this.type = type;
        this.adKey = adKey;
        this.ad = ad;
        this.showInformationList = showInformationList;
    }
}
