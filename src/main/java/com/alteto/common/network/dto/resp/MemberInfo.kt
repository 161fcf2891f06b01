package com.alteto.common.network.dto.resp

/**
 * 会员信息（app/member/getMemberInfo 的 data）。No caller reads its fields yet, so none are mapped.
 */
class MemberInfo
