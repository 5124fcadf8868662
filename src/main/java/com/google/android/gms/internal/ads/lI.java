/*
 * Value class with one shared default instance: w dispatches on an operation index to read or set
 * zzi, build a kH schema naming iI, create an lI or jI, return the default, or lazily make one xG.
 * A appends an iI to zze.
 */
package com.google.android.gms.internal.ads;

public final class lI extends yG {
    private static volatile gH zzb;
    private static final lI zza = new lI();
    private int zzc;
    private kI zzd;
    private GG zze = jH.B;
    private cG zzf = cG.z;
    /**
     * Takes zzf's initial value, so both fields start as cG.z.
     */
    private cG zzg = zzf;
    private int zzh;
    private byte zzi = 2;

    public static jI z() {
        return (jI) zza.g();
    }

    @Override
    public final Object w(int i, yG operand) {
        switch (util.EnumOrdinals.ordinal(i)) {
            case 0:
                return zzi;
            case 1:
                zzi = operand == null ? (byte) 0 : (byte) 1;
                return null;
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", iI.class, "", "", ""};
                return new kH(zza, "", objectArray);
            }
            case 3:
                return new lI();
            case 4:
                return new jI(zza);
            case 5:
                return zza;
            case 6: {
                gH gHVar = zzb;
                if (gHVar == null) {
                    synchronized (lI.class) {
                        // The second read under the lock keeps a single xG even when callers run
                        // concurrently.
                        gHVar = zzb;
                        if (gHVar == null) {
                            zzb = gHVar = new xG();
                        }
                    }
                }
                return gHVar;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static void A(lI lI, iI iI) {
        GG gG = lI.zze;
        // When its y flag is false, the list is first replaced by yG.h's result; no zzc bit is
        // set.
        if (!((TF) gG).y) {
            lI.zze = yG.h(gG);
        }
        lI.zze.add(iI);
    }

    static {
        Class<lI> clazz = lI.class;
        yG.s(clazz, zza);
    }
}
