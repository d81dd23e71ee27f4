/*
 * Holds JSR-305 report levels: a global level, a migration level that may be null, and a map of
 * levels per annotation. equals, hashCode and toString cover these three fields only, so d_2,
 * which is derived from the two levels, is left out of comparisons.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel;

public final class Jsr305Settings {

    public final ReportLevel globalLevel;

    public final ReportLevel migrationLevel;

    public final Map userDefinedLevelForSpecificAnnotation;

    public final boolean d_2;

    public Jsr305Settings(ReportLevel globalReportLevel, ReportLevel reportLevelBelow) {
        Map userDefinedLevels = kotlin.collections.d.v0();
        this.globalLevel = globalReportLevel;
        this.migrationLevel = reportLevelBelow;
        this.userDefinedLevelForSpecificAnnotation = userDefinedLevels;
        kotlin.a.b(new LazyInitializer(this, 17));
        ReportLevel reportLevelIgnore = ReportLevel.IGNORE;
        // d_2 is true only when both levels are IGNORE; for example, (IGNORE, WARN) gives false.
        this.d_2 = globalReportLevel == reportLevelIgnore && reportLevelBelow == reportLevelIgnore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Jsr305Settings)) {
            return false;
        }
        Jsr305Settings jsr305Settings = (Jsr305Settings) obj;
        // The levels are enum values, so identity comparison is enough; the map is compared by
        // content.
        return this.globalLevel == jsr305Settings.globalLevel && this.migrationLevel == jsr305Settings.migrationLevel && Intrinsics.areEqual(this.userDefinedLevelForSpecificAnnotation, jsr305Settings.userDefinedLevelForSpecificAnnotation);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.globalLevel.hashCode() * 31;
        ReportLevel reportLevel = this.migrationLevel;
        // Computes (global * 31 + migration) * 31 + map, where a null migration level counts as 0.
        return this.userDefinedLevelForSpecificAnnotation.hashCode() + ((iHashCode + (reportLevel == null ? 0 : reportLevel.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "Jsr305Settings(globalLevel=" + this.globalLevel + ", migrationLevel=" + this.migrationLevel + ", userDefinedLevelForSpecificAnnotation=" + this.userDefinedLevelForSpecificAnnotation + ")";
    }
}
