/*
 * Models a four-level tree of companies, their sites, each site's areas and each area's polygons,
 * and makes the whole tree Parcelable so it can pass between Android components. Company, Site and
 * Area each carry an isSelected flag that is parcelled with them, so selection state survives the
 * trip. Writing starts at writeToParcel here and recurses: each level writes its own fields and
 * hands its child list to the child type's writeToParcel, while reading mirrors this through each
 * CREATOR. At every level the read order in the Parcel constructor must match the write order
 * exactly.
 */
package com.service.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.service.model.common.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CompanyTreeModel extends BaseModel implements Parcelable {

    private List<Company> companys;

    public CompanyTreeModel() {
    }

    /**
     * The list is allocated first because readList fills an existing list instead of returning
     * one; a null list written by writeList therefore comes back as an empty list, not null.
     */
    protected CompanyTreeModel(Parcel in) {
        companys = new ArrayList<>();
        // writeList stores each Company as a generic value tagged with its class name, so the
        // Company class loader is passed to let readList resolve that name and reach
        // Company.CREATOR.
        in.readList(companys, Company.class.getClassLoader());
    }

    public static final Creator<CompanyTreeModel> CREATOR = new Creator<CompanyTreeModel>() {
        @Override
        public CompanyTreeModel createFromParcel(Parcel in) {
            return new CompanyTreeModel(in);
        }

        @Override
        public CompanyTreeModel[] newArray(int size) {
            return new CompanyTreeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Company> getCompanys() {
        return companys;
    }

    public void setCompanys(List<Company> companys) {
        this.companys = companys;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike the nested levels, the top list uses writeList, so each element carries a type
        // tag and class name; it must stay paired with readList in the constructor.
        dest.writeList(companys);
    }

    public static class Company implements Parcelable {

        private String name;
        private List<Site> sites;
        private boolean isSelected;

        public Company() {
        }

        protected Company(Parcel in) {
            name = in.readString();
            // createTypedArrayList returns null when a null sites list was written, so getSites
            // may return null after a round trip.
            sites = in.createTypedArrayList(Site.CREATOR);
            // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
            // back as true.
            isSelected = in.readByte() != 0;
        }

        public static final Creator<Company> CREATOR = new Creator<Company>() {
            @Override
            public Company createFromParcel(Parcel in) {
                return new Company(in);
            }

            @Override
            public Company[] newArray(int size) {
                return new Company[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getName() {
            return name;
        }

        public List<Site> getSites() {
            return sites;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSites(List<Site> sites) {
            this.sites = sites;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(sites);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }
    }

    public static class Site implements Parcelable {

        private String name;
        private List<Area> areas;
        private boolean isSelected;
        private String expressLogo;
        /**
         * Its class must be Parcelable for readParcelable and writeParcelable below; a null
         * location is written as null and read back as null.
         */
        private ReceiveAreaModel.Location siteLocation;

        public Site() {
        }

        protected Site(Parcel in) {
            name = in.readString();
            areas = in.createTypedArrayList(Area.CREATOR);
            isSelected = in.readByte() != 0;
            expressLogo = in.readString();
            // readParcelable needs the Location class loader to resolve the class name written by
            // writeParcelable; this read comes last because siteLocation is written last.
            siteLocation = in.readParcelable(ReceiveAreaModel.Location.class.getClassLoader());
        }

        public static final Creator<Site> CREATOR = new Creator<Site>() {
            @Override
            public Site createFromParcel(Parcel in) {
                return new Site(in);
            }

            @Override
            public Site[] newArray(int size) {
                return new Site[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public List<Area> getAreas() {
            return areas;
        }

        public String getExpressLogo() {
            return expressLogo;
        }

        public String getName() {
            return name;
        }

        public ReceiveAreaModel.Location getSiteLocation() {
            return siteLocation;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setAreas(List<Area> areas) {
            this.areas = areas;
        }

        public void setExpressLogo(String expressLogo) {
            this.expressLogo = expressLogo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSiteLocation(ReceiveAreaModel.Location siteLocation) {
            this.siteLocation = siteLocation;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(areas);
            dest.writeByte((byte) (isSelected ? 1 : 0));
            dest.writeString(expressLogo);
            // flags are passed through so the nested Location is written in the same context as
            // this Site.
            dest.writeParcelable(siteLocation, flags);
        }
    }

    public static class Area implements Parcelable {

        private String id;
        private String name;
        private List<ReceiveAreaModel.Polygon> polygons;
        private boolean isSelected;

        public Area() {
        }

        protected Area(Parcel in) {
            id = in.readString();
            name = in.readString();
            // Each polygon is rebuilt through ReceiveAreaModel.Polygon.CREATOR, so Polygon's own
            // write and read orders must also agree for this Area to read correctly.
            polygons = in.createTypedArrayList(ReceiveAreaModel.Polygon.CREATOR);
            isSelected = in.readByte() != 0;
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

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ReceiveAreaModel.Polygon> getPolygons() {
            return polygons;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPolygons(List<ReceiveAreaModel.Polygon> polygons) {
            this.polygons = polygons;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeTypedList(polygons);
            dest.writeByte((byte) (isSelected ? 1 : 0));
        }
    }
}
