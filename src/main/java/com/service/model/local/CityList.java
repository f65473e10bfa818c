/*
 * Holds a list of City entries. Each entry is a plain record of region fields such as name, short
 * name, pinyin, zip code, city code and parent id. Each entry can also hold its own child list of
 * City objects, so the data can form a tree of nested regions. The class only stores and returns
 * values; it does no lookup or validation of its own.
 */
package com.service.model.local;

import java.util.List;

/**
 * 获取城市列表
 */
public class CityList {

	/**
	 * Top-level entries; this is null until setCitys is called.
	 */
	private List<City> citys;
	public List<City> getCitys() {
		return citys;
	}

	public void setCitys(List<City> citys) {
		this.citys = citys;
	}

	/**
	 * Static nested class, so an instance needs no enclosing CityList.
	 */
	public static class City {

		private String id;
		private String name;
		private String shortName;
		/**
		 * Every field is a String, including levelType and the codes, so comparing or sorting them
		 * numerically needs parsing first.
		 */
		private String levelType;
		private String parentId;
		private String pinYin;
		private String mergerName;
		private String zipCode;
		private String cityCode;
		private String jianPin;
		private String firstChar;
		private String mergerShortName;
		/**
		 * Children of the same type, so the type itself puts no limit on nesting depth; the list
		 * is null until it is set.
		 */
		private List<City> citys;

		public String getCityCode() {
			return cityCode;
		}

		public List<City> getCitys() {
			return citys;
		}

		public String getFirstChar() {
			return firstChar;
		}

		public String getId() {
			return id;
		}

		public String getJianPin() {
			return jianPin;
		}

		public String getLevelType() {
			return levelType;
		}

		public String getMergerName() {
			return mergerName;
		}

		public String getMergerShortName() {
			return mergerShortName;
		}

		public String getName() {
			return name;
		}

		public String getParentId() {
			return parentId;
		}

		public String getPinYin() {
			return pinYin;
		}

		public String getShortName() {
			return shortName;
		}

		public String getZipCode() {
			return zipCode;
		}

		public void setCityCode(String cityCode) {
			this.cityCode = cityCode;
		}

		public void setCitys(List<City> citys) {
			this.citys = citys;
		}

		public void setFirstChar(String firstChar) {
			this.firstChar = firstChar;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setJianPin(String jianPin) {
			this.jianPin = jianPin;
		}

		public void setLevelType(String levelType) {
			this.levelType = levelType;
		}

		public void setMergerName(String mergerName) {
			this.mergerName = mergerName;
		}

		public void setMergerShortName(String mergerShortName) {
			this.mergerShortName = mergerShortName;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setParentId(String parentId) {
			this.parentId = parentId;
		}

		public void setPinYin(String pinYin) {
			this.pinYin = pinYin;
		}

		public void setShortName(String shortName) {
			this.shortName = shortName;
		}

		public void setZipCode(String zipCode) {
			this.zipCode = zipCode;
		}
	}
}
