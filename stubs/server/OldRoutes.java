// The replacement server's routes for the older screens' API (/zx_wzdsb/api/...), answered as
// {"status":"1","info":...,"datas":[...]}; same format as ReplacementServer.ROUTES.
package server;

class OldRoutes {
	static final String A = "/zx_wzdsb/api/", N = "id:userid,Describe:publictext,btfd2:isopentitle,ewm2:,xs:iscode,oldid:,type:",
		// a resume keeps the codes of its education, experience and pay, and their names under *2; its answer has them the other way
		SW = " r=education:education2,education2:education,workexperience:workexperience2,workexperience2:workexperience,monthlypay:monthlypay2,monthlypay2:monthlypay";
	static final String[] ROUTES = {
		A + "getCaptchasCode sms -", A + "RegisteredApi oreg -", A + "updatepasswordApi oreset -",
		A + "LoginApi ologin users r=id:vid,account:phone,nicakname:nickname,Logo:logo",
		A + "updateUserinfo set users k=id:vid s=id:,nc:nickname,lxr:relationuser,yx:email,jj:details,sr:birthday,sj:phone,dqid:areaid,seq:areaseq,dqmc:areaname m=修改成功",
		A + "getLastPoints get users k=userid:vid top=1", A + "addSignin ocheckin checkins",
		A + "GetAdListApi list ads f=adposition np=count", A + "GetIndexApi list ads c=adposition:index",
		A + "GetClassPageAdApi list ads c=kind:class f=lx", A + "GetListPageAdApi list ads c=kind:list f=lx",
		A + "GetIndexApi2 list news f=lx", A + "about_help_page.html html news k=id",
		A + "content_notitle_page.html html pages k=id", A + "feedback_web_page.html html pages c=id:feedback",
		A + "down_web_page.html html pages c=id:down", A + "updateFindApi get conf c=id:version top=1",
		A + "findGoldRuleApi list pages c=id:goldrule", A + "GetPriceStandardForMobile get pricerules k=othertypeid:typeid df=1 top=1",
		// classifieds
		A + "GetSearchConditions conds oconds", A + "GetClassificationList oclass oclasses",
		// the filters compare each kind's own code fields: jobs and resumes pay, education, experience; houses type, decoration,
		// bedroom, restriction; services on-site or in-store
		A + "GetHousesClassificationList bytype - tp=lx t=0:positions,1:infos,2:infos,3:infos,4:infos,5:infos,6:oresumes f=lx,code:code|pcode,tj1:pay|monthlypay|housetypeCode1|visitingservice,"
			+ "tj2:decoration1,tj3:education|bedroomCode1,tj4:workexperience|housingrestriction1 q=ssnr:title|name|details|realname" + SW,
		A + "GetHousesClassificationInfo get infos k=id fl=hid:ocollects:infoid fp=1 r=mobile:phone", A + "GetHousekeepingInfo get infos k=id fl=hid:ocollects:infoid cnt=commentcount:comments:infoid fp=1 r=mobile:phone",
		A + "house_info_web_page.html html infos k=id", A + "Housekeeping_page.html html infos k=id",
		A + "addHouseInfo add infos k=ids:id s=id:userid,ids:,username:account,relationuser:contact,dqmc:areaname,dqid:areaid,seq:areaseq,Lat:lat,Lon:lon,codename:categorynames,Placefloor:placefloor,"
			+ "bedroom:bedroomCode1,housetypeCode:housetypeCode1,decoration:decoration1,housingrestriction:housingrestriction1,jjpz:furniture tpl=infos v=lx:1"
			+ " on=bedroom:bedroom,housetypeCode:housetype,decoration:decoration,housingrestriction:housingrestriction m=发布成功",
		A + "addHouseholdServiceInfo add infos k=ids:id s=id:userid,ids:,username:account,relationuser:contact,dqmc:areaname,dqid:areaid,seq:areaseq,Lat:lat,Lon:lon,codename:categorynames,lowercode:lowercode2 tpl=infos on=lowercode:lowercode lxof=code m=发布成功",
		A + "GetMyIssueList myissue -", A + "deleteIssueApi del - t=0:positions,1:infos,3:oresumes k=id",
		A + "CommentListActivity list comments f=id:infoid,type", A + "addCommentsActivity add comments s=id:infoid m=评论成功",
		A + "AddCollectInfo toggle ocollects f=userid,infoid c=ctype:info s=createuser:account v=ctype:info m=收藏成功",
		A + "addBrowse add footprints m=ok", A + "mobileFindFootprintApi foot footprints f=userid,iscollect",
		A + "mobileDeleteFootprintApi del footprints k=id", A + "mobileFindFootTypeApi list footprints f=userid n=3",
		A + "mobileAddCollectApi add ocollects v=ctype:other m=收藏成功", A + "mobileDeleteCollectApi del ocollects k=id",
		A + "addReport add reports m=举报成功", A + "addAppointmen add appointments v=status:0 m=预约成功",
		A + "GetAppointmentList list appointments", A + "UpdateAppointment set appointments k=:id m=操作成功",
		A + "GetAreaList list oareas f=id:pid n=99", A + "GetParameterList list oparams f=code:pcode n=99",
		A + "GetLabelList list olabels f=type n=99", A + "GetOtherClassificationList list othercls f=type:pid n=99",
		A + "GetClassificationApi list ocatapi f=code:pcode n=99",
		A + "GetSearchApi osearch infos", A + "GetSearchSpacepageApi list spaces q=searchtext:spacecode",
		A + "GetSearchUserApi list users q=searchtext:nickname|phone r=id:vid,account:phone,imagepath:logo",
		A + "GetSearchExpertUserApi list users c=expert:1 r=id:vid,account:phone,imagepath:logo n=99",
		// jobs and resumes
		A + "getPositionInfo get positions k=zwid:id fl=vid:ocollects:positionid fp=1 r=category:code,cname:categorynames", A + "recruitment_info_web_page.html html positions k=id",
		A + "addRecruitmentInfo add positions k=ids:id s=id:userid,ids:,username:account,Features:features,dqid:workregion,seq:regionseq,dqmc:regionname,codename:categorynames tpl=positions"
			+ " on=pay:payname,education:educationname,workexperience:workexperiencename,Features:zybq[] m=发布成功",
		A + "AddCollectPosition toggle ocollects f=userid,positionid c=ctype:position s=createuser:account v=ctype:position m=收藏成功",
		A + "GetUserCollectPositionList list ocollects f=id:userid c=ctype:position j=positions:positionid",
		A + "GetResumeApi get oresumes k=id fl=sfsc:ocollects:resumeid fp=1" + SW, A + "GetMyqzList list oresumes c=isqz:1" + SW,
		A + "GetMyResumeApi list oresumes f=id:userid" + SW, A + "GetRecruitmentList list oresumes f=hyid:userid",
		A + "ResumeApi add oresumes k=id s=username:account,expectpost:code,dqid:workregion,dqmc:areaname,seq:areaseq tpl=oresumes on=education:education2,workexperience:workexperience2,monthlypay:monthlypay2 m=保存成功", A + "deleteResumeApi del oresumes k=id",
		A + "mobileCollectResumeApi add ocollects s=description:account v=ctype:resume m=操作成功",
		A + "submitRecruitmentApi osubmit shopresumes", A + "enterpriseResumeApi shopres shopresumes f=shopid,type j=oresumes:resumeid",
		A + "enterpriseResumeMyselfApi shopres shopresumes f=userid,type j=oresumes:resumeid",
		A + "enterpriseChangeShopResumeApi shopres shopresumes",
		A + "mobileDeleteCollectResumeApi del shopresumes k=id", A + "enterpriseSearchTalentApi list oresumes f=sex,education ob=orderByName r=educationName:education2,workexperienceName:workexperience2,featuresName:skillspecialty",
		// people, messages, companies
		A + "GetFriendsListApi list friends f=id:userid r=id:Fid,Fid:id", A + "mobileDeleteFriendApi del friends k=id f=userid",
		A + "mobileAddFriendApi addfriend friends", A + "findProjectMessageApi msgs messages f=createuserid,receiveuserid",
		A + "addProjectMessageApi add messages m=发送成功", A + "enterpriseShopNewsApi list shopnews f=shopid,ispublic",
		A + "enterpriseAddShopNewsApi add shopnews v=ispublic:1,click:0 m=添加成功", A + "enterpriseChangeShopNewsApi newsset shopnews",
		A + "enterpriseDeleteShopNewsApi del shopnews k=id", A + "enterprisFindEmemberCertificationApi list ocerts f=userid,type",
		A + "uploadingBusinessLicenseImg add ocerts v=state:0 m=提交成功，请等待审核", A + "uploadingCompanyImg add oimages m=上传成功",
		A + "enterprisFindCompanyImg list oimages f=userid", A + "enterpriseDeleteCompanyImageApi del oimages k=id",
		A + "enterpriseFindCompanyInfoApi ocompany ocompanies", A + "enterpriseCompanyBasicInfoApi get ocompanies k=userid",
		A + "enterpriseChangeCompanyBasicInfoApi set ocompanies k=userid s=id: m=修改成功",
		A + "enterpriseCompanyUserApi list companyusers f=shopid,approverflag", A + "enterpriseExamineCompanyUserApi set companyusers k=id m=操作成功",
		A + "enterpriseRecruitmentMeetingApi booth meetings", A + "enterpriseRecruitmentDetailsApi get meetings k=id inc=clicks",
		A + "enterpriseScheduleBoothApi booth booths", A + "enterpriseConsumptionDetailApi list consumption f=shopid,type:change_type",
		A + "GetYellowPagesListApi yellow ocompanies r=id:userid,shoptype:shoptypeName,shopindustry:shopindustryName,scale:scaleName", A + "addAffiliated affil ocompanies", A + "GetJobfairCompanyList list ocompanies f=zphid",
		A + "ManageUserListApi list companyusers", A + "ManageUserNewspaperApi list onotices",
		A + "getPublicDetails notice onotices", A + "addNewspaper add onotices s=" + N + " tpl=onotices pr=1 m=提交成功",
		A + "editNewspaper add onotices k=oldid:id s=" + N + " pr=1 m=修改成功",
		A + "GetPointsExchange get conf c=id:points top=1", A + "exchangePoints pexchange users",
		"/Json/ListJson family families", "/Json/ActiveJson family activities",
		"/index.php/WebApi/PhoneApi/Person/getPushMsg list pushmsgs f=account", "/web/index.php/WebApi/PhoneApi/Person/getPushMsg list pushmsgs f=account",
	};
}
