/*
 * Holds the data of an organization card as plain mutable state: an id, a QR code string, and a
 * nested organization record that in turn nests its administrator's user record. No method
 * computes anything, and every accessor reads or writes one field directly. Nothing ties the outer
 * org_id to the nested one, so callers must set both if they need them to match. All three classes
 * implement Serializable and declare no serialVersionUID, so Java derives one from each class's
 * shape, and any field change breaks reading instances written before it.
 */
package com.rennetra.lapple.persimmon.bean.organize;

import java.io.Serializable;

/**
 * @program: Persimmon
 * @description: 组织名片实体类
 */
public class OrganizeCardBean implements Serializable {
	/**
	 * Kept separately from organize.org_id; no setter copies one into the other, so the two can
	 * disagree.
	 */
	private int org_id;
	/**
	 * Null until setOrganize is called; getOrganize then returns that same object, so edits made
	 * through it change this card.
	 */
	private OrganizeBean organize;
	/**
	 * Stored as an opaque string; nothing here checks or decodes its content.
	 */
	private String qrcode;

	public int getOrg_id() {
		return org_id;
	}

	public void setOrg_id(int org_id) {
		this.org_id = org_id;
	}

	public OrganizeBean getOrganize() {
		return organize;
	}

	public void setOrganize(OrganizeBean organize) {
		this.organize = organize;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	/**
	 * Static nested, so it holds no reference to an enclosing card and can be built or serialized
	 * alone; it must stay Serializable, or writing a card with a non-null organize throws
	 * NotSerializableException.
	 */
	public static class OrganizeBean implements Serializable {
		/**
		 * Int fields in this class default to 0 and String fields to null until a setter runs.
		 */
		private int org_id;
		private String org_name;
		private String avatar_url;
		private String shizi_code;
		private String type;

		public int getOrg_id() {
			return org_id;
		}

		public void setOrg_id(int org_id) {
			this.org_id = org_id;
		}

		public String getShizi_code() {
			return shizi_code;
		}

		public void setShizi_code(String shizi_code) {
			this.shizi_code = shizi_code;
		}

		public String getAvatar_url() {
			return avatar_url;
		}

		public void setAvatar_url(String avatar_url) {
			this.avatar_url = avatar_url;
		}

		public String getOrg_name() {
			return org_name;
		}

		public void setOrg_name(String org_name) {
			this.org_name = org_name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getType_name() {
			return type_name;
		}

		public void setType_name(String type_name) {
			this.type_name = type_name;
		}

		public String getAddr() {
			return addr;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		/**
		 * Returns the nested admin record by reference, or null if none was set.
		 */
		public AdminUserBean getAdmin_user() {
			return admin_user;
		}

		public void setAdmin_user(AdminUserBean admin_user) {
			this.admin_user = admin_user;
		}

		public int getMember_count() {
			return member_count;
		}

		public void setMember_count(int member_count) {
			this.member_count = member_count;
		}

		public int getZan_count() {
			return zan_count;
		}

		public void setZan_count(int zan_count) {
			this.zan_count = zan_count;
		}

		public int getHappiness_value() {
			return happiness_value;
		}

		public void setHappiness_value(int happiness_value) {
			this.happiness_value = happiness_value;
		}

		public int getShine_value() {
			return shine_value;
		}

		public void setShine_value(int shine_value) {
			this.shine_value = shine_value;
		}

		public int getRank_no() {
			return rank_no;
		}

		public void setRank_no(int rank_no) {
			this.rank_no = rank_no;
		}

		/**
		 * The is_ fields are plain ints, not booleans, so no range is enforced; any int passes
		 * through the setter unchanged.
		 */
		public int getIs_public() {
			return is_public;
		}

		public void setIs_public(int is_public) {
			this.is_public = is_public;
		}

		public int getIs_certified() {
			return is_certified;
		}

		public void setIs_certified(int is_certified) {
			this.is_certified = is_certified;
		}

		public int getIs_joined() {
			return is_joined;
		}

		public void setIs_joined(int is_joined) {
			this.is_joined = is_joined;
		}

		public int getIs_zaned() {
			return is_zaned;
		}

		public void setIs_zaned(int is_zaned) {
			this.is_zaned = is_zaned;
		}

		public int getIs_watched() {
			return is_watched;
		}

		public void setIs_watched(int is_watched) {
			this.is_watched = is_watched;
		}

		public String getColor_hex() {
			return color_hex;
		}

		public void setColor_hex(String color_hex) {
			this.color_hex = color_hex;
		}

		/**
		 * Declared after the accessors that read them, which Java permits; the order of fields has
		 * no effect on behavior.
		 */
		private String type_name;
		private String addr;
		private String intro;
		private AdminUserBean admin_user;
		private int member_count;
		private int zan_count;
		private int happiness_value;
		private int shine_value;
		private int rank_no;
		private int is_public;
		private int is_certified;
		private int is_joined;
		private int is_zaned;
		private int is_watched;
		private String color_hex;


		/**
		 * Also static nested and Serializable for the same reason as OrganizeBean: writing an
		 * OrganizeBean with a non-null admin_user serializes this object too.
		 */
		public static class AdminUserBean implements Serializable {
			private int user_id;
			private String avatar_url;
			private String shizi_code;
			private String user_name;
			private String remark_name;
			private String sex;
			private int age;
			private String email;
			private String constellation;
			/**
			 * A long, unlike the other numeric fields, which are int; no unit or conversion is
			 * applied here.
			 */
			private long birthday;
			private String addr;
			private String person_sign;
			private String family_role;
			private String grad_school;
			private String work;
			private String hometown;
			private int level;
			private int watch_count;
			private int zan_count;
			private int fans_count;
			/**
			 * Same int form as the flags in OrganizeBean, with no check on the value.
			 */
			private int is_watched;
			private int is_friend;
			/**
			 * Included in default Java serialization like every other field, since none is marked
			 * transient.
			 */
			private String rc_token;
			private String open_id;

			public int getUser_id() {
				return user_id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public String getAvatar_url() {
				return avatar_url;
			}

			public void setAvatar_url(String avatar_url) {
				this.avatar_url = avatar_url;
			}

			public String getShizi_code() {
				return shizi_code;
			}

			public void setShizi_code(String shizi_code) {
				this.shizi_code = shizi_code;
			}

			public String getUser_name() {
				return user_name;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public String getRemark_name() {
				return remark_name;
			}

			public void setRemark_name(String remark_name) {
				this.remark_name = remark_name;
			}

			public String getSex() {
				return sex;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public int getAge() {
				return age;
			}

			public void setAge(int age) {
				this.age = age;
			}

			public String getEmail() {
				return email;
			}

			public void setEmail(String email) {
				this.email = email;
			}

			public String getConstellation() {
				return constellation;
			}

			public void setConstellation(String constellation) {
				this.constellation = constellation;
			}

			public long getBirthday() {
				return birthday;
			}

			public void setBirthday(long birthday) {
				this.birthday = birthday;
			}

			public String getAddr() {
				return addr;
			}

			public void setAddr(String addr) {
				this.addr = addr;
			}

			public String getPerson_sign() {
				return person_sign;
			}

			public void setPerson_sign(String person_sign) {
				this.person_sign = person_sign;
			}

			public String getFamily_role() {
				return family_role;
			}

			public void setFamily_role(String family_role) {
				this.family_role = family_role;
			}

			public String getGrad_school() {
				return grad_school;
			}

			public void setGrad_school(String grad_school) {
				this.grad_school = grad_school;
			}

			public String getWork() {
				return work;
			}

			public void setWork(String work) {
				this.work = work;
			}

			public String getHometown() {
				return hometown;
			}

			public void setHometown(String hometown) {
				this.hometown = hometown;
			}

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public int getWatch_count() {
				return watch_count;
			}

			public void setWatch_count(int watch_count) {
				this.watch_count = watch_count;
			}

			/**
			 * Independent of OrganizeBean.zan_count; sharing a name does not link the two values.
			 */
			public int getZan_count() {
				return zan_count;
			}

			public void setZan_count(int zan_count) {
				this.zan_count = zan_count;
			}

			public int getFans_count() {
				return fans_count;
			}

			public void setFans_count(int fans_count) {
				this.fans_count = fans_count;
			}

			public int getIs_watched() {
				return is_watched;
			}

			public void setIs_watched(int is_watched) {
				this.is_watched = is_watched;
			}

			public int getIs_friend() {
				return is_friend;
			}

			public void setIs_friend(int is_friend) {
				this.is_friend = is_friend;
			}

			public String getRc_token() {
				return rc_token;
			}

			public void setRc_token(String rc_token) {
				this.rc_token = rc_token;
			}

			public String getOpen_id() {
				return open_id;
			}

			public void setOpen_id(String open_id) {
				this.open_id = open_id;
			}
		}
	}
}
