/*
 * Holds up to seven PeriodAuditType slots, p1 to p7; each starts null, so any slot never set stays
 * absent.
 */
package tortador.toptoshirou.com.ModelFB.audit_periods

data class PeriodAudit(
        var p1: PeriodAuditType? = null,
        var p2: PeriodAuditType? = null,
        var p3: PeriodAuditType? = null,
        var p4: PeriodAuditType? = null,
        var p5: PeriodAuditType? = null,
        var p6: PeriodAuditType? = null,
        var p7: PeriodAuditType? = null
)
