/*
 * Holds receive areas and lets the whole tree travel through an Android Parcel. ReceiveAreaModel
 * writes its list of Area objects, and each Area writes its strings, edit state, a site Location
 * and a list of Polygon objects. Each Polygon writes a name and a list of Location points, and
 * each Location writes two doubles. Reading runs the same chain through each class's CREATOR, so
 * every Parcel constructor must read exactly what its matching writeToParcel wrote, in the same
 * order.
 */
package com.service.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.service.model.common.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAreaModel extends BaseModel implements Parcelable {
    /**
     * getAreas returns this same list instance.
     */
    private List<Area> areas;

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    /**
     * Besides its data fields, an Area carries an isEdit flag and an editPos int. Both are
     * parceled with it, so they survive a round trip.
     */
    public static class Area implements Parcelable {
        private String siteName;
        private String siteAreaId;
        private String receiveAreaName;
        private String expressCompanyName;
        private String expressLogo;
        private List<Polygon> polygons;
        private Location siteLocation;
        /**
         * Defaults to false and is written as one byte.
         */
        private boolean isEdit;
        /**
         * Defaults to 0 and is parceled as an int right after isEdit.
         */
        private int editPos;

        public int getEditPos() {
            return editPos;
        }

        public void setEditPos(int editPos) {
            this.editPos = editPos;
        }

        public Area() {
        }

        public String getSiteName() {
            return siteName;
        }

        public String getSiteAreaId() {
            return siteAreaId;
        }

        public String getReceiveAreaName() {
            return receiveAreaName;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public String getExpressLogo() {
            return expressLogo;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public Location getSiteLocation() {
            return siteLocation;
        }

        public List<Polygon> getPolygons() {
            return polygons;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public void setSiteAreaId(String siteAreaId) {
            this.siteAreaId = siteAreaId;
        }

        public void setReceiveAreaName(String receiveAreaName) {
            this.receiveAreaName = receiveAreaName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public void setExpressLogo(String expressLogo) {
            this.expressLogo = expressLogo;
        }

        public void setPolygons(List<Polygon> polygons) {
            this.polygons = polygons;
        }

        public void setSiteLocation(Location siteLocation) {
            this.siteLocation = siteLocation;
        }

        /**
         * Reads in writeToParcel's order, which is not the field declaration order: four strings,
         * the edit byte, editPos, expressLogo, siteLocation, then polygons. Moving expressLogo
         * next to the other strings in only one method would shift every later read.
         */
        protected Area(Parcel in) {
            siteName = in.readString();
            siteAreaId = in.readString();
            receiveAreaName = in.readString();
            expressCompanyName = in.readString();
            // Turns the byte back into a boolean. A 1 written for true gives 1 != 0, which is
            // true; a 0 gives false.
            isEdit = in.readByte() != 0;
            editPos = in.readInt();
            expressLogo = in.readString();
            // Location's class loader is passed so the nested Location can be found and rebuilt.
            siteLocation = in.readParcelable(Location.class.getClassLoader());
            // Uses Polygon.CREATOR to rebuild each element, which pairs with writeTypedList in
            // writeToParcel.
            polygons = in.createTypedArrayList(Polygon.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(siteName);
            dest.writeString(siteAreaId);
            dest.writeString(receiveAreaName);
            dest.writeString(expressCompanyName);
            // Stores the flag as byte 1 for true and 0 for false, matching the != 0 test in the
            // reading constructor.
            dest.writeByte((byte) (isEdit ? 1 : 0));
            dest.writeInt(editPos);
            dest.writeString(expressLogo);
            // Passes flags through to Location.writeToParcel.
            dest.writeParcelable(siteLocation, flags);
            // Written as a typed list, so element classes are not recorded. Reading must therefore
            // use Polygon.CREATOR, as the constructor does.
            dest.writeTypedList(polygons);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Area> CREATOR = new Creator<Area>() {
            @Override
            public Area createFromParcel(Parcel in) {
                return new Area(in);
            }

            @Override
            public Area[] newArray(int size) {
                return new Area[size];
            }
        };
    }

    /**
     * A named list of Location points, parceled as its name followed by the point list.
     */
    public static class Polygon implements Parcelable {
        private String name;
        private List<Location> locations;

        public Polygon() {
        }

        /**
         * Starts from a fresh ArrayList and fills it with readList, so after reading, locations is
         * always a new list object.
         */
        protected Polygon(Parcel in) {
            name = in.readString();
            locations = new ArrayList<>();
            // readList rebuilds each element from the class name that writeList stored, which
            // needs Location's class loader.
            in.readList(locations, Location.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            // Unlike writeTypedList, writeList writes each element with its type so readList can
            // rebuild it. The two calls must stay matched.
            dest.writeList(locations);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Polygon> CREATOR = new Creator<Polygon>() {
            @Override
            public Polygon createFromParcel(Parcel in) {
                return new Polygon(in);
            }

            @Override
            public Polygon[] newArray(int size) {
                return new Polygon[size];
            }
        };

        public String getName() {
            return name;
        }

        public List<Location> getLocations() {
            return locations;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLocations(List<Location> locations) {
            this.locations = locations;
        }
    }

    /**
     * A point held as two doubles, both 0 by default, and parceled as lat then lng.
     */
    public static class Location implements Parcelable {
        private double lat;
        private double lng;

        public Location() {
        }

        /**
         * Reads lat before lng, the same order writeToParcel writes them. Swapping the order on
         * one side would swap the coordinates.
         */
        protected Location(Parcel in) {
            lat = in.readDouble();
            lng = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(lat);
            dest.writeDouble(lng);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Location> CREATOR = new Creator<Location>() {
            @Override
            public Location createFromParcel(Parcel in) {
                return new Location(in);
            }

            @Override
            public Location[] newArray(int size) {
                return new Location[size];
            }
        };

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    /**
     * Leaves areas null until setAreas is called.
     */
    public ReceiveAreaModel() {
    }

    /**
     * Reads only the area list, matching writeToParcel, which writes only that list.
     */
    protected ReceiveAreaModel(Parcel in) {
        areas = in.createTypedArrayList(Area.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(areas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the Android framework rebuild a ReceiveAreaModel. createFromParcel delegates to the
     * Parcel constructor, which in turn reads the areas through Area.CREATOR.
     */
    public static final Creator<ReceiveAreaModel> CREATOR = new Creator<ReceiveAreaModel>() {
        @Override
        public ReceiveAreaModel createFromParcel(Parcel in) {
            return new ReceiveAreaModel(in);
        }

        @Override
        public ReceiveAreaModel[] newArray(int size) {
            return new ReceiveAreaModel[size];
        }
    };
}
