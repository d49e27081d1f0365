/*
 * Holds one detail row with one hundred independent BigDecimal amounts, gz1 to gz100. It also has
 * an ffcs count, a status string, the Long ids gzjlMxId and gztId, a creation Date, and links to a
 * GzjlPO and a GzxmBakPO. Every field is a nullable wrapper or reference behind a plain getter and
 * setter, with no checks, totals or required call order. Most accessors are sorted by name text
 * rather than by number, so getGz10 and getGz100 come right after getGz1, and getGz2 only after
 * getGz19.
 */
package com.cytenia.ezoffice.hrm.salary.po;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class GzjlMxPO implements Serializable {
	// 发放次数
	private Integer ffcs;
	// 状态
	private String status;
	/**
	 * Neither this id nor gztId is generated or checked here; both stay null until their setters
	 * are called.
	 */
	private Long gzjlMxId;
	private Long gztId;
	/**
	 * Nothing fills this in automatically; it is null until setCreateDate is called.
	 */
	private Date createDate;
	// 工资项目
	private BigDecimal gz1;
	private BigDecimal gz2;
	private BigDecimal gz3;
	private BigDecimal gz4;
	private BigDecimal gz5;
	private BigDecimal gz6;
	private BigDecimal gz7;
	private BigDecimal gz8;
	private BigDecimal gz9;
	private BigDecimal gz10;
	private BigDecimal gz11;
	private BigDecimal gz12;
	private BigDecimal gz13;
	private BigDecimal gz14;
	private BigDecimal gz15;
	private BigDecimal gz16;
	private BigDecimal gz17;
	private BigDecimal gz18;
	private BigDecimal gz19;
	private BigDecimal gz20;
	private BigDecimal gz21;
	private BigDecimal gz22;
	private BigDecimal gz23;
	private BigDecimal gz24;
	private BigDecimal gz25;
	private BigDecimal gz26;
	private BigDecimal gz27;
	private BigDecimal gz28;
	private BigDecimal gz29;
	private BigDecimal gz30;
	private BigDecimal gz31;
	private BigDecimal gz32;
	private BigDecimal gz33;
	private BigDecimal gz34;
	private BigDecimal gz35;
	private BigDecimal gz36;
	private BigDecimal gz37;
	private BigDecimal gz38;
	private BigDecimal gz39;
	private BigDecimal gz40;
	private BigDecimal gz41;
	private BigDecimal gz42;
	private BigDecimal gz43;
	private BigDecimal gz44;
	private BigDecimal gz45;
	private BigDecimal gz46;
	private BigDecimal gz47;
	private BigDecimal gz48;
	private BigDecimal gz49;
	private BigDecimal gz50;
	private BigDecimal gz51;
	private BigDecimal gz52;
	private BigDecimal gz53;
	private BigDecimal gz54;
	private BigDecimal gz55;
	private BigDecimal gz56;
	private BigDecimal gz57;
	private BigDecimal gz58;
	private BigDecimal gz59;
	private BigDecimal gz60;
	private BigDecimal gz61;
	private BigDecimal gz62;
	private BigDecimal gz63;
	private BigDecimal gz64;
	private BigDecimal gz65;
	private BigDecimal gz66;
	private BigDecimal gz67;
	private BigDecimal gz68;
	private BigDecimal gz69;
	private BigDecimal gz70;
	private BigDecimal gz71;
	private BigDecimal gz72;
	private BigDecimal gz73;
	private BigDecimal gz74;
	private BigDecimal gz75;
	private BigDecimal gz76;
	private BigDecimal gz77;
	private BigDecimal gz78;
	private BigDecimal gz79;
	private BigDecimal gz80;
	private BigDecimal gz81;
	private BigDecimal gz82;
	private BigDecimal gz83;
	private BigDecimal gz84;
	private BigDecimal gz85;
	private BigDecimal gz86;
	private BigDecimal gz87;
	private BigDecimal gz88;
	private BigDecimal gz89;
	private BigDecimal gz90;
	private BigDecimal gz91;
	private BigDecimal gz92;
	private BigDecimal gz93;
	private BigDecimal gz94;
	private BigDecimal gz95;
	private BigDecimal gz96;
	private BigDecimal gz97;
	private BigDecimal gz98;
	private BigDecimal gz99;
	/**
	 * The numbered amounts run from gz1 to gz100 with no gz0, so code that walks them by index
	 * must cover 1 through 100.
	 */
	private BigDecimal gz100;
	/**
	 * The setter stores the given instance itself, so changes made through that reference are seen
	 * here.
	 */
	private GzjlPO gzjl;
	/**
	 * Like gzjl, this holds the instance passed to setBak, not a copy.
	 */
	private GzxmBakPO bak;

	public GzxmBakPO getBak() {
		return bak;
	}

	public void setBak(GzxmBakPO bak) {
		this.bak = bak;
	}

	/**
	 * Returns the stored Date object itself. Because Date is mutable, a caller that calls setTime
	 * on the result changes this record's creation date.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public Integer getFfcs() {
		return ffcs;
	}

	/**
	 * From here the gz getters follow the text order of their names (gz1, gz10, gz100, gz11 and so
	 * on). To find a getter, use its string sort position, not its number.
	 */
	public BigDecimal getGz1() {
		return gz1;
	}

	public BigDecimal getGz10() {
		return gz10;
	}

	/**
	 * getGz100 sits here because "gz100" sorts right after "gz10" as text.
	 */
	public BigDecimal getGz100() {
		return gz100;
	}

	public BigDecimal getGz11() {
		return gz11;
	}

	public BigDecimal getGz12() {
		return gz12;
	}

	public BigDecimal getGz13() {
		return gz13;
	}

	public BigDecimal getGz14() {
		return gz14;
	}

	public BigDecimal getGz15() {
		return gz15;
	}

	public BigDecimal getGz16() {
		return gz16;
	}

	public BigDecimal getGz17() {
		return gz17;
	}

	public BigDecimal getGz18() {
		return gz18;
	}

	public BigDecimal getGz19() {
		return gz19;
	}

	/**
	 * getGz2 appears only after the whole gz1x run, because "gz19" sorts before "gz2" as text.
	 */
	public BigDecimal getGz2() {
		return gz2;
	}

	public BigDecimal getGz20() {
		return gz20;
	}

	public BigDecimal getGz21() {
		return gz21;
	}

	public BigDecimal getGz22() {
		return gz22;
	}

	public BigDecimal getGz23() {
		return gz23;
	}

	public BigDecimal getGz24() {
		return gz24;
	}

	public BigDecimal getGz25() {
		return gz25;
	}

	public BigDecimal getGz26() {
		return gz26;
	}

	public BigDecimal getGz27() {
		return gz27;
	}

	public BigDecimal getGz28() {
		return gz28;
	}

	public BigDecimal getGz29() {
		return gz29;
	}

	/**
	 * The same text ordering puts gz3 after gz29 and gz4 after gz39.
	 */
	public BigDecimal getGz3() {
		return gz3;
	}

	public BigDecimal getGz30() {
		return gz30;
	}

	public BigDecimal getGz31() {
		return gz31;
	}

	public BigDecimal getGz32() {
		return gz32;
	}

	public BigDecimal getGz33() {
		return gz33;
	}

	public BigDecimal getGz34() {
		return gz34;
	}

	public BigDecimal getGz35() {
		return gz35;
	}

	public BigDecimal getGz36() {
		return gz36;
	}

	public BigDecimal getGz37() {
		return gz37;
	}

	public BigDecimal getGz38() {
		return gz38;
	}

	public BigDecimal getGz39() {
		return gz39;
	}

	public BigDecimal getGz4() {
		return gz4;
	}

	public BigDecimal getGz40() {
		return gz40;
	}

	public BigDecimal getGz41() {
		return gz41;
	}

	public BigDecimal getGz42() {
		return gz42;
	}

	public BigDecimal getGz43() {
		return gz43;
	}

	public BigDecimal getGz44() {
		return gz44;
	}

	public BigDecimal getGz45() {
		return gz45;
	}

	public BigDecimal getGz46() {
		return gz46;
	}

	public BigDecimal getGz47() {
		return gz47;
	}

	public BigDecimal getGz48() {
		return gz48;
	}

	public BigDecimal getGz49() {
		return gz49;
	}

	public BigDecimal getGz5() {
		return gz5;
	}

	public BigDecimal getGz50() {
		return gz50;
	}

	public BigDecimal getGz51() {
		return gz51;
	}

	public BigDecimal getGz52() {
		return gz52;
	}

	public BigDecimal getGz53() {
		return gz53;
	}

	public BigDecimal getGz54() {
		return gz54;
	}

	public BigDecimal getGz55() {
		return gz55;
	}

	public BigDecimal getGz56() {
		return gz56;
	}

	public BigDecimal getGz57() {
		return gz57;
	}

	public BigDecimal getGz58() {
		return gz58;
	}

	public BigDecimal getGz59() {
		return gz59;
	}

	public BigDecimal getGz6() {
		return gz6;
	}

	public BigDecimal getGz60() {
		return gz60;
	}

	public BigDecimal getGz61() {
		return gz61;
	}

	public BigDecimal getGz62() {
		return gz62;
	}

	public BigDecimal getGz63() {
		return gz63;
	}

	public BigDecimal getGz64() {
		return gz64;
	}

	public BigDecimal getGz65() {
		return gz65;
	}

	public BigDecimal getGz66() {
		return gz66;
	}

	public BigDecimal getGz67() {
		return gz67;
	}

	public BigDecimal getGz68() {
		return gz68;
	}

	public BigDecimal getGz69() {
		return gz69;
	}

	public BigDecimal getGz7() {
		return gz7;
	}

	public BigDecimal getGz70() {
		return gz70;
	}

	public BigDecimal getGz71() {
		return gz71;
	}

	public BigDecimal getGz72() {
		return gz72;
	}

	public BigDecimal getGz73() {
		return gz73;
	}

	public BigDecimal getGz74() {
		return gz74;
	}

	public BigDecimal getGz75() {
		return gz75;
	}

	public BigDecimal getGz76() {
		return gz76;
	}

	public BigDecimal getGz77() {
		return gz77;
	}

	public BigDecimal getGz78() {
		return gz78;
	}

	public BigDecimal getGz79() {
		return gz79;
	}

	public BigDecimal getGz8() {
		return gz8;
	}

	public BigDecimal getGz80() {
		return gz80;
	}

	public BigDecimal getGz81() {
		return gz81;
	}

	public BigDecimal getGz82() {
		return gz82;
	}

	public BigDecimal getGz83() {
		return gz83;
	}

	public BigDecimal getGz84() {
		return gz84;
	}

	public BigDecimal getGz85() {
		return gz85;
	}

	public BigDecimal getGz86() {
		return gz86;
	}

	public BigDecimal getGz87() {
		return gz87;
	}

	public BigDecimal getGz88() {
		return gz88;
	}

	public BigDecimal getGz89() {
		return gz89;
	}

	public BigDecimal getGz9() {
		return gz9;
	}

	public BigDecimal getGz90() {
		return gz90;
	}

	public BigDecimal getGz91() {
		return gz91;
	}

	public BigDecimal getGz92() {
		return gz92;
	}

	public BigDecimal getGz93() {
		return gz93;
	}

	public BigDecimal getGz94() {
		return gz94;
	}

	public BigDecimal getGz95() {
		return gz95;
	}

	public BigDecimal getGz96() {
		return gz96;
	}

	public BigDecimal getGz97() {
		return gz97;
	}

	public BigDecimal getGz98() {
		return gz98;
	}

	/**
	 * This is the last numbered getter in text order; getGz100 sits earlier, next to getGz10.
	 */
	public BigDecimal getGz99() {
		return gz99;
	}

	/**
	 * Returns the same GzjlPO instance that was last passed to setGzjl, or null if none was.
	 */
	public GzjlPO getGzjl() {
		return gzjl;
	}

	/**
	 * Returns whatever Long was last set; this class assigns no id itself.
	 */
	public Long getGzjlMxId() {
		return gzjlMxId;
	}

	public Long getGztId() {
		return gztId;
	}

	/**
	 * Returns the status exactly as stored; no trimming or case change is applied.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Stores the caller's Date instance, so a later setTime on that same object by the caller
	 * alters this record.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Accepts null, which clears the count back to its unset state.
	 */
	public void setFfcs(Integer ffcs) {
		this.ffcs = ffcs;
	}

	/**
	 * The gz setters use the same text order as the getters. They keep any scale given, so
	 * setGz1(new BigDecimal("12.345")) reads back as 12.345 with nothing rounded. Passing null
	 * clears the amount.
	 */
	public void setGz1(BigDecimal gz1) {
		this.gz1 = gz1;
	}

	public void setGz10(BigDecimal gz10) {
		this.gz10 = gz10;
	}

	/**
	 * setGz100 sits here, between setGz10 and setGz11, following the text order.
	 */
	public void setGz100(BigDecimal gz100) {
		this.gz100 = gz100;
	}

	public void setGz11(BigDecimal gz11) {
		this.gz11 = gz11;
	}

	public void setGz12(BigDecimal gz12) {
		this.gz12 = gz12;
	}

	public void setGz13(BigDecimal gz13) {
		this.gz13 = gz13;
	}

	public void setGz14(BigDecimal gz14) {
		this.gz14 = gz14;
	}

	public void setGz15(BigDecimal gz15) {
		this.gz15 = gz15;
	}

	public void setGz16(BigDecimal gz16) {
		this.gz16 = gz16;
	}

	public void setGz17(BigDecimal gz17) {
		this.gz17 = gz17;
	}

	public void setGz18(BigDecimal gz18) {
		this.gz18 = gz18;
	}

	public void setGz19(BigDecimal gz19) {
		this.gz19 = gz19;
	}

	/**
	 * setGz2 comes after setGz19, matching the text order of the getters.
	 */
	public void setGz2(BigDecimal gz2) {
		this.gz2 = gz2;
	}

	public void setGz20(BigDecimal gz20) {
		this.gz20 = gz20;
	}

	public void setGz21(BigDecimal gz21) {
		this.gz21 = gz21;
	}

	public void setGz22(BigDecimal gz22) {
		this.gz22 = gz22;
	}

	public void setGz23(BigDecimal gz23) {
		this.gz23 = gz23;
	}

	public void setGz24(BigDecimal gz24) {
		this.gz24 = gz24;
	}

	public void setGz25(BigDecimal gz25) {
		this.gz25 = gz25;
	}

	public void setGz26(BigDecimal gz26) {
		this.gz26 = gz26;
	}

	public void setGz27(BigDecimal gz27) {
		this.gz27 = gz27;
	}

	public void setGz28(BigDecimal gz28) {
		this.gz28 = gz28;
	}

	public void setGz29(BigDecimal gz29) {
		this.gz29 = gz29;
	}

	public void setGz3(BigDecimal gz3) {
		this.gz3 = gz3;
	}

	public void setGz30(BigDecimal gz30) {
		this.gz30 = gz30;
	}

	public void setGz31(BigDecimal gz31) {
		this.gz31 = gz31;
	}

	public void setGz32(BigDecimal gz32) {
		this.gz32 = gz32;
	}

	public void setGz33(BigDecimal gz33) {
		this.gz33 = gz33;
	}

	public void setGz34(BigDecimal gz34) {
		this.gz34 = gz34;
	}

	public void setGz35(BigDecimal gz35) {
		this.gz35 = gz35;
	}

	public void setGz36(BigDecimal gz36) {
		this.gz36 = gz36;
	}

	public void setGz37(BigDecimal gz37) {
		this.gz37 = gz37;
	}

	public void setGz38(BigDecimal gz38) {
		this.gz38 = gz38;
	}

	public void setGz39(BigDecimal gz39) {
		this.gz39 = gz39;
	}

	public void setGz4(BigDecimal gz4) {
		this.gz4 = gz4;
	}

	public void setGz40(BigDecimal gz40) {
		this.gz40 = gz40;
	}

	public void setGz41(BigDecimal gz41) {
		this.gz41 = gz41;
	}

	public void setGz42(BigDecimal gz42) {
		this.gz42 = gz42;
	}

	public void setGz43(BigDecimal gz43) {
		this.gz43 = gz43;
	}

	public void setGz44(BigDecimal gz44) {
		this.gz44 = gz44;
	}

	public void setGz45(BigDecimal gz45) {
		this.gz45 = gz45;
	}

	public void setGz46(BigDecimal gz46) {
		this.gz46 = gz46;
	}

	public void setGz47(BigDecimal gz47) {
		this.gz47 = gz47;
	}

	public void setGz48(BigDecimal gz48) {
		this.gz48 = gz48;
	}

	public void setGz49(BigDecimal gz49) {
		this.gz49 = gz49;
	}

	public void setGz5(BigDecimal gz5) {
		this.gz5 = gz5;
	}

	public void setGz50(BigDecimal gz50) {
		this.gz50 = gz50;
	}

	public void setGz51(BigDecimal gz51) {
		this.gz51 = gz51;
	}

	public void setGz52(BigDecimal gz52) {
		this.gz52 = gz52;
	}

	public void setGz53(BigDecimal gz53) {
		this.gz53 = gz53;
	}

	public void setGz54(BigDecimal gz54) {
		this.gz54 = gz54;
	}

	public void setGz55(BigDecimal gz55) {
		this.gz55 = gz55;
	}

	public void setGz56(BigDecimal gz56) {
		this.gz56 = gz56;
	}

	public void setGz57(BigDecimal gz57) {
		this.gz57 = gz57;
	}

	public void setGz58(BigDecimal gz58) {
		this.gz58 = gz58;
	}

	public void setGz59(BigDecimal gz59) {
		this.gz59 = gz59;
	}

	public void setGz6(BigDecimal gz6) {
		this.gz6 = gz6;
	}

	public void setGz60(BigDecimal gz60) {
		this.gz60 = gz60;
	}

	public void setGz61(BigDecimal gz61) {
		this.gz61 = gz61;
	}

	public void setGz62(BigDecimal gz62) {
		this.gz62 = gz62;
	}

	public void setGz63(BigDecimal gz63) {
		this.gz63 = gz63;
	}

	public void setGz64(BigDecimal gz64) {
		this.gz64 = gz64;
	}

	public void setGz65(BigDecimal gz65) {
		this.gz65 = gz65;
	}

	public void setGz66(BigDecimal gz66) {
		this.gz66 = gz66;
	}

	public void setGz67(BigDecimal gz67) {
		this.gz67 = gz67;
	}

	public void setGz68(BigDecimal gz68) {
		this.gz68 = gz68;
	}

	public void setGz69(BigDecimal gz69) {
		this.gz69 = gz69;
	}

	public void setGz7(BigDecimal gz7) {
		this.gz7 = gz7;
	}

	public void setGz70(BigDecimal gz70) {
		this.gz70 = gz70;
	}

	public void setGz71(BigDecimal gz71) {
		this.gz71 = gz71;
	}

	public void setGz72(BigDecimal gz72) {
		this.gz72 = gz72;
	}

	public void setGz73(BigDecimal gz73) {
		this.gz73 = gz73;
	}

	public void setGz74(BigDecimal gz74) {
		this.gz74 = gz74;
	}

	public void setGz75(BigDecimal gz75) {
		this.gz75 = gz75;
	}

	public void setGz76(BigDecimal gz76) {
		this.gz76 = gz76;
	}

	public void setGz77(BigDecimal gz77) {
		this.gz77 = gz77;
	}

	public void setGz78(BigDecimal gz78) {
		this.gz78 = gz78;
	}

	public void setGz79(BigDecimal gz79) {
		this.gz79 = gz79;
	}

	public void setGz8(BigDecimal gz8) {
		this.gz8 = gz8;
	}

	public void setGz80(BigDecimal gz80) {
		this.gz80 = gz80;
	}

	public void setGz81(BigDecimal gz81) {
		this.gz81 = gz81;
	}

	public void setGz82(BigDecimal gz82) {
		this.gz82 = gz82;
	}

	public void setGz83(BigDecimal gz83) {
		this.gz83 = gz83;
	}

	public void setGz84(BigDecimal gz84) {
		this.gz84 = gz84;
	}

	public void setGz85(BigDecimal gz85) {
		this.gz85 = gz85;
	}

	public void setGz86(BigDecimal gz86) {
		this.gz86 = gz86;
	}

	public void setGz87(BigDecimal gz87) {
		this.gz87 = gz87;
	}

	public void setGz88(BigDecimal gz88) {
		this.gz88 = gz88;
	}

	public void setGz89(BigDecimal gz89) {
		this.gz89 = gz89;
	}

	public void setGz9(BigDecimal gz9) {
		this.gz9 = gz9;
	}

	public void setGz90(BigDecimal gz90) {
		this.gz90 = gz90;
	}

	public void setGz91(BigDecimal gz91) {
		this.gz91 = gz91;
	}

	public void setGz92(BigDecimal gz92) {
		this.gz92 = gz92;
	}

	public void setGz93(BigDecimal gz93) {
		this.gz93 = gz93;
	}

	public void setGz94(BigDecimal gz94) {
		this.gz94 = gz94;
	}

	public void setGz95(BigDecimal gz95) {
		this.gz95 = gz95;
	}

	public void setGz96(BigDecimal gz96) {
		this.gz96 = gz96;
	}

	public void setGz97(BigDecimal gz97) {
		this.gz97 = gz97;
	}

	public void setGz98(BigDecimal gz98) {
		this.gz98 = gz98;
	}

	/**
	 * This is the last numbered setter in text order; no gz101 or later field exists.
	 */
	public void setGz99(BigDecimal gz99) {
		this.gz99 = gz99;
	}

	/**
	 * Stores the reference as given; passing null unlinks the row from any GzjlPO.
	 */
	public void setGzjl(GzjlPO gzjl) {
		this.gzjl = gzjl;
	}

	/**
	 * The value is stored as given, with no check for null or duplicates.
	 */
	public void setGzjlMxId(Long gzjlMxId) {
		this.gzjlMxId = gzjlMxId;
	}

	/**
	 * Like gzjlMxId, this stores the Long as given with no check.
	 */
	public void setGztId(Long gztId) {
		this.gztId = gztId;
	}

	/**
	 * Any string, including null, replaces the current status without validation.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
