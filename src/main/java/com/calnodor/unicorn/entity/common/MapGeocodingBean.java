/*
 * Models a geocoding JSON response as nested plain objects that Gson fills by reflection. The top
 * level has a type, an attribution and a list of features, each with an id, type, geometry and
 * properties. Properties hold names, an address, coordinates and a context of address, street,
 * postcode, place, district, region and country entries. createMapGeocodingBean is the entry point
 * that turns a response string into this tree. Every class implements Serializable and every field
 * is a string, a double, a list or another of these classes, so the parsed tree can be written
 * with Java serialization.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class MapGeocodingBean implements Serializable {

    /**
     * Field names, the snake_case ones included, must equal the JSON keys, because a default Gson
     * instance maps keys to field names without renaming. A renamed field would silently stay null
     * after parsing.
     */
    private String type;
    private String attribution;
    private List<FeaturesBean> features;

    /**
     * Returns null for a null or empty string and for malformed JSON, whose exception is printed;
     * a JSON literal null also yields null from Gson.
     */
    public static MapGeocodingBean createMapGeocodingBean(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        MapGeocodingBean mapGeocodingBean;
        Gson gson = new Gson();
        try {
            mapGeocodingBean = gson.fromJson(str, MapGeocodingBean.class);
            return mapGeocodingBean;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAttribution() {
        return attribution;
    }

    public List<FeaturesBean> getFeatures() {
        return features;
    }

    public String getType() {
        return type;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public void setFeatures(List<FeaturesBean> features) {
        this.features = features;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A feature whose geometry or properties key is missing keeps that field null, so callers
     * check before reaching into the nested beans.
     */
    public static class FeaturesBean implements Serializable {
        private String id;
        private String type;
        private GeometryBean geometry;
        private PropertiesBean properties;

        public GeometryBean getGeometry() {
            return geometry;
        }

        public String getId() {
            return id;
        }

        public PropertiesBean getProperties() {
            return properties;
        }

        public String getType() {
            return type;
        }

        public void setGeometry(GeometryBean geometry) {
            this.geometry = geometry;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProperties(PropertiesBean properties) {
            this.properties = properties;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class GeometryBean implements Serializable {
            private String type;
            /**
             * Gson fills this list in the order the numbers appear in the JSON, so the meaning of
             * each index comes from the response, not from this class.
             */
            private List<Double> coordinates;

            public List<Double> getCoordinates() {
                return coordinates;
            }

            public String getType() {
                return type;
            }

            public void setCoordinates(List<Double> coordinates) {
                this.coordinates = coordinates;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class PropertiesBean implements Serializable {
            private String name;
            private String mapbox_id;
            private String feature_type;
            private String full_address;
            private CoordinatesBean coordinates;
            private String place_formatted;
            private ContextBean context;

            public ContextBean getContext() {
                return context;
            }

            public CoordinatesBean getCoordinates() {
                return coordinates;
            }

            public String getFeature_type() {
                return feature_type;
            }

            public String getFull_address() {
                return full_address;
            }

            public String getMapbox_id() {
                return mapbox_id;
            }

            public String getName() {
                return name;
            }

            public String getName_preferred() {
                return name_preferred;
            }

            /**
             * Declared after its getter; the position has no effect, since Java fields are visible
             * throughout the class and Gson still maps the key "name_preferred".
             */
            private String name_preferred;

            public String getPlace_formatted() {
                return place_formatted;
            }

            public void setContext(ContextBean context) {
                this.context = context;
            }

            public void setCoordinates(CoordinatesBean coordinates) {
                this.coordinates = coordinates;
            }

            public void setFeature_type(String feature_type) {
                this.feature_type = feature_type;
            }

            public void setFull_address(String full_address) {
                this.full_address = full_address;
            }

            public void setMapbox_id(String mapbox_id) {
                this.mapbox_id = mapbox_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setName_preferred(String name_preferred) {
                this.name_preferred = name_preferred;
            }

            public void setPlace_formatted(String place_formatted) {
                this.place_formatted = place_formatted;
            }

            public static class CoordinatesBean implements Serializable {
                /**
                 * Primitive doubles cannot be null, so a missing longitude or latitude key leaves
                 * 0.0, which cannot be told apart from a real zero coordinate.
                 */
                private double longitude;
                private double latitude;
                private String accuracy;
                private List<RoutablePointsBean> routable_points;

                public String getAccuracy() {
                    return accuracy;
                }

                public double getLatitude() {
                    return latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public List<RoutablePointsBean> getRoutable_points() {
                    return routable_points;
                }

                public void setAccuracy(String accuracy) {
                    this.accuracy = accuracy;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public void setRoutable_points(List<RoutablePointsBean> routable_points) {
                    this.routable_points = routable_points;
                }

                /**
                 * Private fields with no accessors: Gson fills them by reflection, and gson.toJson
                 * of the bean or Java serialization writes them back out, but other code cannot
                 * read them directly.
                 */
                public static class RoutablePointsBean implements Serializable {
                    private String name;
                    private double latitude;
                    private double longitude;
                }
            }

            /**
             * Each member and each nested entry class keeps its fields private without accessors.
             * After parsing, their data is reachable through Gson or Java serialization of the
             * bean, for example gson.toJson(context).
             */
            public static class ContextBean implements Serializable{
                private AddressBean address;

                private CountryBean country;

                private DistrictBean district;

                private PlaceBean place;

                private PostcodeBean postcode;

                private RegionBean region;

                private StreetBean street;

                public static class AddressBean implements Serializable {
                    private String address_number;
                    private String mapbox_id;
                    private String name;
                    private String street_name;
                }

                public static class PlaceBean implements Serializable {
                    private String mapbox_id;
                    private String name;
                    private String wikidata_id;
                }

                public static class PostcodeBean implements Serializable {
                    private String mapbox_id;
                    private String name;
                }

                public static class StreetBean implements Serializable {
                    private String mapbox_id;
                    private String name;
                }

                public static class CountryBean implements Serializable{
                    private String country_code;
                    private String country_code_alpha_3;
                    private String mapbox_id;
                    private String name;
                    private String wikidata_id;
                }

                public static class DistrictBean implements Serializable {
                    private String mapbox_id;
                    private String name;
                    private String wikidata_id;
                }

                public static class RegionBean implements Serializable {
                    private String mapbox_id;
                    private String name;
                    private String region_code;
                    private String region_code_full;
                    private String wikidata_id;
                }
            }
        }
    }
}
