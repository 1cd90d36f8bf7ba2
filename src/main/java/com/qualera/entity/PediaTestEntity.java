/*
 * Groups three country entries for binding through Gson. Each entry is a list of level beans, and
 * each level has a name and a list of period strings. The @SerializedName annotations tie each
 * field to a JSON key that differs from its Java name.
 */
package com.qualera.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PediaTestEntity {

	@SerializedName("澳大利亚")
	private PediaCountryBean countryAUS;
	@SerializedName("新西兰")
	private PediaCountryBean countryNZL;
	@SerializedName("英国")
	private PediaCountryBean countryUK;

	public PediaCountryBean getCountryAUS() {
		return countryAUS;
	}

	public PediaCountryBean getCountryNZL() {
		return countryNZL;
	}

	public PediaCountryBean getCountryUK() {
		return countryUK;
	}

	public void setCountryAUS(PediaCountryBean countryAUS) {
		this.countryAUS = countryAUS;
	}

	public void setCountryNZL(PediaCountryBean countryNZL) {
		this.countryNZL = countryNZL;
	}

	public void setCountryUK(PediaCountryBean countryUK) {
		this.countryUK = countryUK;
	}

	/**
	 * Static nested, so Gson or a caller can create one without an outer instance.
	 */
	public static class PediaLevelBean {

		private String name;
		private List<String> periods;

		public String getName() {
			return name;
		}

		public List<String> getPeriods() {
			return periods;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPeriods(List<String> periods) {
			this.periods = periods;
		}
	}
	/**
	 * Unlike PediaLevelBean, this is an inner class and holds a reference to its enclosing
	 * PediaTestEntity.
	 */
	public class PediaCountryBean {
		List<PediaLevelBean> list;

		/**
		 * The accessor names differ from the field name. Gson binds by field, so the JSON key it
		 * reads is list.
		 */
		public List<PediaLevelBean> getLevelBeans() {
			return list;
		}

		public void setLevelBeans(List<PediaLevelBean> list) {
			this.list = list;
		}
	}
}
