/*
 * Holds city entries grouped under one public list field per capital letter, A through Z. Each
 * list's element type is an empty nested subclass of BaseLetterBean. Every entry therefore carries
 * the same id, name, name_cn and initial fields whatever its letter. No field is initialized here,
 * so a letter with no entries leaves its field null.
 */
package com.qualera.rentingroom.bean;

import java.util.List;

/**
 * Function
 * Renting >> City
 */
public class RentingCityBean {

    /**
     * Each field name is the single capital letter its entries are grouped under. The lists are
     * read directly, with no accessor or null handling in this class.
     */
    public List<ABean> A ;
    public List<BBean> B;
    public List<CBean> C ;
    public List<DBean> D;
    public List<EBean> E;
    public List<FBean> F;
    public List<GBean> G;
    public List<HBean> H ;
    public List<IBean> I;
    public List<JBean> J;
    public List<KBean> K;
    public List<LBean> L;
    public List<MBean> M;
    public List<NBean> N ;
    public List<OBean> O;
    public List<PBean> P;
    public List<QBean> Q;
    public List<RBean> R;
    public List<SBean> S;
    public List<TBean> T;
    public List<UBean> U ;
    public List<TBean> V ;
    public List<WBean> W ;
    public List<XBean> X ;
    public List<YBean> Y ;
    public List<ZBean> Z;

    /**
     * The nested classes add no members to BaseLetterBean.
     */
    public static class ABean extends BaseLetterBean {
    }

    public static class BBean  extends  BaseLetterBean {
    }

    public static class CBean  extends  BaseLetterBean {
    }

    public static class DBean extends  BaseLetterBean{
    }

    public static class EBean extends  BaseLetterBean{
    }

    public static class FBean  extends  BaseLetterBean{
    }

    public static class GBean  extends  BaseLetterBean{
    }

    public static class HBean extends  BaseLetterBean{
    }

    public static class IBean  extends  BaseLetterBean{
    }

    public static class JBean  extends  BaseLetterBean{
    }

    public static class KBean extends  BaseLetterBean{
    }

    public static class LBean extends  BaseLetterBean{
    }

    public static class MBean  extends  BaseLetterBean{
    }

    public static class NBean  extends  BaseLetterBean{
    }

    public static class OBean extends  BaseLetterBean{
    }

    public static class PBean extends  BaseLetterBean{
    }

    public static class QBean  extends  BaseLetterBean{
    }

    public static class RBean  extends  BaseLetterBean{
    }

    public static class SBean extends  BaseLetterBean{
    }

    public static class TBean extends  BaseLetterBean{
    }

    public static class UBean  extends  BaseLetterBean{
    }

    public static class VBean  extends  BaseLetterBean{

    }

    public static class WBean extends  BaseLetterBean{
    }

    public static class XBean extends  BaseLetterBean{
    }

    public static class YBean  extends  BaseLetterBean{
    }

    public static class ZBean  extends  BaseLetterBean{
    }
}
