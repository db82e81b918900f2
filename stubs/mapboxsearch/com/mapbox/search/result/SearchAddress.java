// Stand-in for com.mapbox.search.result.SearchAddress (Mapbox Search SDK, not served here).
package com.mapbox.search.result;

/**
 * The parts of a place's address, from street up to country. Missing parts are null.
 */
public class SearchAddress {

    private final String street;
    private final String district;
    private final String place;
    private final String region;
    private final String country;

    public SearchAddress(String street, String district, String place, String region, String country) {
        this.street = street;
        this.district = district;
        this.place = place;
        this.region = region;
        this.country = country;
    }

    public String getStreet() {
        return street;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * The city or town.
     */
    public String getPlace() {
        return place;
    }

    /**
     * The state or province.
     */
    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    /**
     * The present parts joined by ", ", street first; null when there are none.
     */
    public String formattedAddress() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{street, district, place, region, country}) {
            if (part != null && !part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(part);
            }
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    @Override
    public String toString() {
        return "SearchAddress(street=" + street + ", district=" + district + ", place=" + place
                + ", region=" + region + ", country=" + country + ")";
    }
}
