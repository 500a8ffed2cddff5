/*
 * Holds an immutable set of attributes passed to m_2: a TypeUsage, a flexibility, a raw flag, an
 * annotation-parameter flag, the type parameters already visited and an optional default type.
 * Fields are final, and changed values come through copy$default, whose bit mask picks which
 * fields are kept from the source. The m_2 overrides a, b and c return three of the fields, and d
 * returns a copy whose visited set is rebuilt around a given type parameter. Equality and hashing
 * use every field except the visited set.
 */
package javatypes;

import c0.t_2;

import ff.g_2;

import hh.m_2;
import hh.r_2;
import hh.v_2;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

import ue.w_2;

import uf.i0_2;

public final class JavaTypeAttributes extends m_2 {
    public final TypeUsage howThisTypeIsUsed;

    public final JavaTypeFlexibility flexibility;

    public final boolean isRaw;
    public final boolean isForAnnotationParameter;
    /**
     * The only field left out of equals and hashCode, so two instances that differ only here
     * compare equal.
     */
    public final Set<i0_2> visitedTypeParameters;

    public final v_2 defaultType;

    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, JavaTypeFlexibility flexibility, boolean isRaw, boolean isForAnnotationParameter, Set<? extends i0_2> visitedTypeParameters, v_2 defaultType) {
        super(howThisTypeIsUsed, visitedTypeParameters, defaultType);
        g_2.f(flexibility, "flexibility");
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.isRaw = isRaw;
        this.isForAnnotationParameter = isForAnnotationParameter;
        // Unchecked cast of the wildcard set; the same reference is stored, not a copy.
        this.visitedTypeParameters = (Set<i0_2>) visitedTypeParameters;
        this.defaultType = defaultType;
    }

    // Each bit of mask set takes the matching value from attributes instead of the argument.
    public static JavaTypeAttributes copy$default(JavaTypeAttributes attributes, JavaTypeFlexibility flexibility, boolean isRaw, Set visitedTypeParameters, v_2 defaultType, int mask) {
        // Unlike the other fields, usage has no argument: with bit 1 clear it becomes null. The
        // one call shown, from d, passes mask 47, which has bit 1 set.
        TypeUsage newUsage = (mask & 1) != 0 ? attributes.howThisTypeIsUsed : null;
        JavaTypeFlexibility newFlexibility = (mask & 2) != 0 ? attributes.flexibility : flexibility;
        boolean newIsRaw = (mask & 4) != 0 ? attributes.isRaw : isRaw;
        // The annotation-parameter flag also has no argument and falls back to false when bit 8 is
        // clear.
        boolean newIsForAnnotationParameter = (mask & 8) != 0 ? attributes.isForAnnotationParameter : false;
        Set newVisitedTypeParameters = (mask & 16) != 0 ? attributes.visitedTypeParameters : visitedTypeParameters;
        v_2 newDefaultType = (mask & 32) != 0 ? attributes.defaultType : defaultType;
        attributes.getClass();
        g_2.f(newUsage, "howThisTypeIsUsed");
        g_2.f(newFlexibility, "flexibility");
        return new JavaTypeAttributes(newUsage, newFlexibility, newIsRaw, newIsForAnnotationParameter, newVisitedTypeParameters, newDefaultType);
    }

    @Override
    public final v_2 a() {
        return this.defaultType;
    }

    @Override 
    public final TypeUsage b() {
        return this.howThisTypeIsUsed;
    }

    @Override 
    public final Set<i0_2> c() {
        return this.visitedTypeParameters;
    }

    @Override 
    public final m_2 d(i0_2 typeParameter) {
        Set<i0_2> set = this.visitedTypeParameters;
        // Mask 47 is 0b101111: bits 1, 2, 4, 8 and 32 keep usage, flexibility, isRaw, the
        // annotation flag and the default type, while the clear bit 16 takes the new visited set.
        // That set comes from w_2.F over the current set and the parameter, or from t_2.o with the
        // parameter alone when no set exists yet.
        return copy$default(this, null, false, set != null ? w_2.F(set, typeParameter) : t_2.o(typeParameter), null, 47);
    }

    @Override 
    public final boolean equals(Object obj) {
        return obj instanceof JavaTypeAttributes ? g_2.a(((JavaTypeAttributes) obj).defaultType, this.defaultType) && ((JavaTypeAttributes) obj).howThisTypeIsUsed == this.howThisTypeIsUsed && ((JavaTypeAttributes) obj).flexibility == this.flexibility && ((JavaTypeAttributes) obj).isRaw == this.isRaw && ((JavaTypeAttributes) obj).isForAnnotationParameter == this.isForAnnotationParameter : false;
    }

    @Override 
    public final int hashCode() {
        r_2 type = this.defaultType;
        int hashCode = type != null ? type.hashCode() : 0;
        // Each step computes previous * 32 + next hash, written as h * 31 + h. For example, a null
        // default type gives 0, so hashCode2 is just the usage hash.
        int hashCode2 = this.howThisTypeIsUsed.hashCode() + hashCode + (hashCode * 31);
        int hashCode3 = this.flexibility.hashCode() + hashCode2 + (hashCode2 * 31);
        // Each boolean adds 1 or 0 after the same times-32 step.
        int hashCode4 = (hashCode3 * 31) + (this.isRaw ? 1 : 0) + hashCode3;
        return (hashCode4 * 31) + (this.isForAnnotationParameter ? 1 : 0) + hashCode4;
    }

    @Override 
    public final String toString() {
        StringBuilder sb = new StringBuilder("JavaTypeAttributes(howThisTypeIsUsed=");
        sb.append(this.howThisTypeIsUsed);
        sb.append(", flexibility=");
        sb.append(this.flexibility);
        sb.append(", isRaw=");
        sb.append(this.isRaw);
        sb.append(", isForAnnotationParameter=");
        sb.append(this.isForAnnotationParameter);
        sb.append(", visitedTypeParameters=");
        sb.append(this.visitedTypeParameters);
        sb.append(", defaultType=");
        sb.append(this.defaultType);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Shorthand constructor: mask bits 2, 4, 8 and 16 replace flexibility with INFLEXIBLE, and
     * replace isRaw, the annotation flag and the visited set with false, false and null. With bit
     * 2 clear, flexibility is null, and the default type is always null. For mask 30, all four
     * replacements apply, leaving only the caller's usage.
     */
    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, boolean isRaw, boolean isForAnnotationParameter, Set visitedTypeParameters, int mask) {
        this(howThisTypeIsUsed, (mask & 2) != 0 ? JavaTypeFlexibility.INFLEXIBLE : null, (mask & 4) != 0 ? false : isRaw, (mask & 8) != 0 ? false : isForAnnotationParameter, (mask & 16) != 0 ? null : visitedTypeParameters, null);
    }
}
