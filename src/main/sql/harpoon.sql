-- Source of assets/databases/harpoon.sqlite (made by assets.sh). Made-up data.
-- Tables hold the columns the dao, Scenario, SaveParty and DB*Adapter readers use. Where a reader
-- reads by position the column order is marked "positional"; keep it. Text columns that readers
-- compare or parse are never NULL ('' or 'None' for none).
PRAGMA user_version = 1;

-- Annex A: ships
CREATE TABLE ship (id INTEGER PRIMARY KEY AUTOINCREMENT, country TEXT, class TEXT, type TEXT, displacement INTEGER,
  propulsion TEXT, cpp INTEGER, crew INTEGER, in_class TEXT, size_class TEXT, signature_radar TEXT,
  signature_acoustic TEXT, armor INTEGER, cbt_sys TEXT, in_service TEXT, max_surf_speed INTEGER,
  max_sub_speed INTEGER, max_depth INTEGER, battery_rating TEXT, draft REAL, fire_control_system TEXT,
  damagepts INTEGER, electronic_support TEXT, electronic_counter TEXT, acoustic_counter TEXT,
  acoustic_intercept TEXT, remarks TEXT);
-- positional: the first five columns (addressed by rowid)
CREATE TABLE name (name TEXT, no TEXT, builders TEXT, commissionned TEXT, decommissionned TEXT, ship_id INTEGER);
CREATE TABLE firing_arc (id TEXT PRIMARY KEY, beam INTEGER, arc INTEGER);
CREATE TABLE detection_arc (id TEXT PRIMARY KEY, beam INTEGER, arc INTEGER);
CREATE TABLE sensor_ship (id INTEGER PRIMARY KEY, ship_id INTEGER, detection_arc_id TEXT, annex TEXT);
CREATE TABLE has_naval_radar (sensor_ship_id INTEGER, naval_radar_id INTEGER);
CREATE TABLE has_sonar_system (sensor_ship_id INTEGER, sonar_system_id INTEGER);
CREATE TABLE launcher (id INTEGER PRIMARY KEY, ship_id INTEGER, firing_arc_1_id TEXT, firing_arc_2_id TEXT,
  number_tubes INTEGER, number_mounts INTEGER, name_launcher TEXT, rof INTEGER);
CREATE TABLE has_fire_control_radar (launcher_id INTEGER, fcr_id INTEGER);
CREATE TABLE has_ammunition (launcher_id INTEGER, ammunition_id INTEGER);
CREATE TABLE ammunition (id INTEGER PRIMARY KEY, number_rounds INTEGER, annex TEXT);
CREATE TABLE has_naval_gun (ammunition_id INTEGER, naval_gun_id INTEGER, launcher_id INTEGER);
CREATE TABLE has_surface_missile (ammunition_id INTEGER, surface_missile_id INTEGER, launcher_id INTEGER);
CREATE TABLE has_torpedo (ammunition_id INTEGER, torpedo_id INTEGER);
-- positional: aircraft id third, number fourth
CREATE TABLE has_air_group (id INTEGER PRIMARY KEY, id_ship INTEGER, id_aircraft INTEGER, number INTEGER);

-- Annex B: aircraft (positional)
CREATE TABLE aircraft (id INTEGER PRIMARY KEY AUTOINCREMENT, country TEXT, model TEXT, role TEXT, category TEXT,
  carrier_capable INTEGER, in_service TEXT, size TEXT, signature TEXT, engine_type TEXT, reheat INTEGER,
  crew INTEGER, ceiling INTEGER, interne_fuel INTEGER, max_payload INTEGER, damage_value INTEGER,
  man_rating_empty REAL, man_rating_full REAL, cruise_range INTEGER, in_flight_refuel INTEGER, vtol INTEGER,
  tad INTEGER, lad INTEGER, counterm TEXT, bombsight TEXT, rwr INTEGER, lwr INTEGER,
  electronic_support TEXT, remarks TEXT);
CREATE TABLE performance_aircraft (aircraft_id INTEGER, altitude INTEGER, throttle INTEGER, speed INTEGER);
CREATE TABLE sensor_aircraft (id INTEGER PRIMARY KEY, aircraft_id INTEGER, detection_arc_id TEXT, annex TEXT);
CREATE TABLE has_airborne_radar (sensor_aircraft_id INTEGER, airborne_radar_id INTEGER);
-- positional: name third
CREATE TABLE air_ordnance (id INTEGER PRIMARY KEY, aircraft_id INTEGER, name TEXT);
-- positional: exactly these four columns, then aircraft_canon
CREATE TABLE has_offensive_guns (aircraft_id INTEGER, aircraft_canon_id INTEGER, number_mounts INTEGER, ammo INTEGER);
-- positional: number third
CREATE TABLE has_drop_tank (air_ordnance_id INTEGER, drop_tank_id INTEGER, number INTEGER);
CREATE TABLE drop_tank (id INTEGER PRIMARY KEY, name TEXT, fuel_weight INTEGER, range_add INTEGER);
CREATE TABLE has_air_to_air_missile (air_ordnance_id INTEGER, air_to_air_missile_id INTEGER, number INTEGER);
CREATE TABLE has_guided_air_ordnance (air_ordnance_id INTEGER, guided_air_ordnance_id INTEGER, number INTEGER);

-- Annexes C to M (positional, except the radars and sonars read by name)
CREATE TABLE naval_gun (id INTEGER PRIMARY KEY, country TEXT, name_gun TEXT, caliber TEXT, barrels_mount INTEGER,
  surf_range REAL, air_range REAL, surf_hit50 REAL, surf_hit51 REAL, surf_dp_hit50 INTEGER, surf_dp_hit51 INTEGER,
  air_hit50 REAL, air_hit51 REAL, max_alt TEXT, armor_pent TEXT, fc_mode TEXT, rating REAL, remarks TEXT);
CREATE TABLE surface_missile (id INTEGER PRIMARY KEY, country TEXT, name_missile TEXT, guidance TEXT,
  generation INTEGER, surf_range REAL, air_range REAL, min_range REAL, ata_rtng REAL, speed INTEGER,
  max_alt TEXT, min_alt TEXT, trajectory TEXT, dp INTEGER, warhead INTEGER, signature TEXT, ioc TEXT, remarks TEXT);
CREATE TABLE asw_standoff_weapon (id INTEGER PRIMARY KEY, country TEXT, name TEXT, min_rng REAL, max_rng REAL,
  speed INTEGER, payload TEXT, ioc TEXT, remarks TEXT);
CREATE TABLE ahead_thrown_weapon (id INTEGER PRIMARY KEY, country TEXT, name TEXT, max_rng REAL, ph REAL,
  number_projectile INTEGER, warhead REAL, dmg_pts INTEGER, number_attack REAL, type TEXT);
CREATE TABLE depth_charge (id INTEGER PRIMARY KEY, country TEXT, name TEXT, weight INTEGER, warhead INTEGER,
  dmg_pts INTEGER, max_depth TEXT, platform TEXT, remarks TEXT);
CREATE TABLE torpedo (id INTEGER PRIMARY KEY, country TEXT, name_torpedo TEXT, guidance TEXT, generation INTEGER,
  range_1 REAL, speed_1 INTEGER, range_2 REAL, speed_2 INTEGER, range_3 REAL, speed_3 INTEGER, warhead INTEGER,
  dmg_sub INTEGER, dmg_ship INTEGER, plateform TEXT, diametre INTEGER, max_depth TEXT, ioc TEXT, remarks TEXT);
CREATE TABLE unguided_air_ordnance (id INTEGER PRIMARY KEY, country TEXT, name TEXT, range REAL, hang INTEGER,
  warhead INTEGER, damage_pts INTEGER, gcs REAL, remarks TEXT);
CREATE TABLE electronic_air_ordnance (id INTEGER PRIMARY KEY, country TEXT, name TEXT, generation TEXT,
  hang INTEGER, ioc TEXT, remarks TEXT);
CREATE TABLE aircraft_canon (id INTEGER PRIMARY KEY, country TEXT, name_canon TEXT, bore REAL, pod_hang INTEGER,
  ata_rating REAL, ioc INTEGER, remarks TEXT);
CREATE TABLE guided_air_ordnance (id INTEGER PRIMARY KEY, country TEXT, name TEXT, guidance TEXT,
  generation INTEGER, min_range REAL, max_range REAL, speed INTEGER, trajectory TEXT, flight_alt TEXT,
  min_alt TEXT, hang REAL, warhead INTEGER, damage_pts INTEGER, signature TEXT, gcs REAL, remarks TEXT, ioc INTEGER);
CREATE TABLE anti_runway_ordnance (id INTEGER PRIMARY KEY, country TEXT, name TEXT, pcut REAL,
  number_cluster INTEGER, hang REAL, warhead INTEGER, release_alt TEXT, ioc TEXT, remarks TEXT);
CREATE TABLE aerial_torpedo (id INTEGER PRIMARY KEY, country TEXT, name TEXT, guidance TEXT, generation INTEGER,
  range_1 REAL, speed_1 INTEGER, range_2 REAL, speed_2 INTEGER, range_3 REAL, speed_3 INTEGER, warhead INTEGER,
  dmg_sub INTEGER, dmg_ship INTEGER, diametre INTEGER, max_depth TEXT, ioc TEXT, remarks TEXT, weight TEXT);
CREATE TABLE air_to_air_missile (id INTEGER PRIMARY KEY, country TEXT, name TEXT, guidance TEXT,
  seeker_gen INTEGER, ata_rating REAL, max_rng REAL, hang REAL, speed INTEGER, aspect TEXT, dogfight INTEGER,
  snap INTEGER, ioc TEXT, remarks TEXT);
CREATE TABLE naval_radar (id INTEGER PRIMARY KEY, country TEXT, name TEXT, function_1 TEXT, range_1 TEXT,
  function_2 TEXT, range_2 TEXT, gen INTEGER, ioc TEXT, remarks TEXT);
CREATE TABLE land_based_radar (id INTEGER PRIMARY KEY, country TEXT, name TEXT, function TEXT, range TEXT,
  gen INTEGER, ioc TEXT, remarks TEXT);
CREATE TABLE airborne_radar (id INTEGER PRIMARY KEY, country TEXT, name TEXT, function_1 TEXT, range_1 TEXT,
  function_2 TEXT, range_2 TEXT, number_target INTEGER, arc TEXT, gen INTEGER, ioc TEXT, remarks TEXT);
CREATE TABLE fire_control_radar (id INTEGER PRIMARY KEY, country TEXT, name_fire_control_radar TEXT, mode TEXT,
  gen INTEGER, ioc TEXT, remarks TEXT);
CREATE TABLE sonar_system (id INTEGER PRIMARY KEY, country TEXT, name TEXT, type TEXT, active_range REAL,
  passive_range REAL, freq_band TEXT, plateform TEXT, gen INTEGER, ioc TEXT, remarks TEXT);
CREATE TABLE airborne_sonobuoy_processor (id INTEGER PRIMARY KEY, country TEXT, aircraft TEXT, number INTEGER,
  asw_processor TEXT, number_channel INTEGER, search_channel INTEGER, local_channel INTEGER,
  active_channel INTEGER, remarks TEXT);

-- Arcs: beam is the axis off the bow, arc the width centred on it.
INSERT INTO firing_arc VALUES ('ALL',0,360), ('VLS',0,360), ('FWD',0,270), ('AFT',180,270), ('PB',270,180), ('SB',90,180);
INSERT INTO detection_arc VALUES ('ALL',0,360), ('FWD',0,270), ('NOSE',0,120);

-- Ships: 1 and 4 blue, 2 and 3 red.
INSERT INTO ship VALUES
 (1,'UK','Stormwatch','DDG',4800,'GAS TURBINE',1,280,'4','C/Small','Medium','Noisy',0,'Gen 3 Semi-Automatic','1983',30,0,0,'-',5.8,'Gen 3',120,'2nd Gen','2nd Gen J','2nd Gen Twd','None',''),
 (2,'USSR','Severok','FFG',3300,'GAS TURBINE',0,190,'6','C/Small','Medium','Loud',0,'Gen 2 Manual','1979',31,0,0,'-',4.8,'Gen 2',95,'1st Gen','1st Gen J','None','None',''),
 (3,'USSR','Tishina','SS',2300,'DIESEL',0,52,'8','C/Small','Small','Quiet',0,'Gen 2 Manual','1982',10,17,300,'B',6.2,'Gen 2',60,'None','None','2nd Gen D','2nd Gen',''),
 (4,'UK','Deepwatch','SSN',4700,'NUCLEAR',0,110,'5','C/Small','Small','Quiet',0,'Gen 3 Semi-Automatic','1984',12,28,400,'-',9.5,'Gen 3',90,'2nd Gen','None','2nd Gen D','2nd Gen','');
INSERT INTO name VALUES
 ('Stormwatch','D 101','North Yard','1983','',1), ('Gale','D 102','North Yard','1985','',1),
 ('Severok','711','Baltic Yard','1979','',2), ('Yugorok','712','Baltic Yard','1980','',2),
 ('Tishina','B-301','River Yard','1982','',3),
 ('Deepwatch','S 120','West Yard','1984','',4);

INSERT INTO naval_radar VALUES
 (1,'UK','SR-90 Lookout','3D','90/70/50/30/15','','',3,'1981',''),
 (2,'UK','SH-24 Horizon','SS','24/20/16/10/5','','',3,'1980',''),
 (3,'USSR','KR-7 air search','AS','60/45/30/20/10','','',2,'1975',''),
 (4,'USSR','KR-3 surface search','SS','20/16/12/8/4','RO','8',2,'1975','');
INSERT INTO sonar_system VALUES
 (1,'UK','HS-3 hull sonar','Hull',8,6,'MF','Ship',3,'1980',''),
 (2,'USSR','KS-2 hull sonar','Hull',6,5,'MF','Ship',2,'1976',''),
 (3,'USSR','KS-5 bow array','Bow',4,12,'LF','Sub',2,'1980',''),
 (4,'UK','BA-7 bow array','Bow',6,18,'LF','Sub',3,'1983','');
INSERT INTO sensor_ship VALUES
 (1,1,'ALL','J1'), (2,1,'ALL','J1'), (3,1,'FWD','M1'),
 (4,2,'ALL','J1'), (5,2,'ALL','J1'), (6,2,'FWD','M1'),
 (7,3,'FWD','M1'), (8,4,'FWD','M1'), (9,3,'ALL','J1');
INSERT INTO has_naval_radar VALUES (1,1), (2,2), (4,3), (5,4), (9,4);
INSERT INTO has_sonar_system VALUES (3,1), (6,2), (7,3), (8,4);

INSERT INTO fire_control_radar VALUES
 (1,'UK','GD-2 gun director','Gun',3,'1981',''),
 (2,'UK','IM-4 illuminator','Semi-Active',3,'1981',''),
 (3,'USSR','KD-1 director','Gun/Missile',2,'1975','');
INSERT INTO naval_gun VALUES
 (1,'UK','Single 114mm mount','114mm/55',1,12,6,0.6,0.4,4,3,0.3,0.2,'15000','None','2',1.5,''),
 (2,'USSR','Twin 76mm turret','76mm/59',2,8,5,0.5,0.3,2,2,0.3,0.2,'12000','None','2',1.2,'');
INSERT INTO surface_missile VALUES
 (1,'UK','SAM-3 Bulwark','SARH',3,0,40,2,1.5,1600,'60000','50','Direct',8,40,'Small','1981',''),
 (2,'UK','SSM-5 Longreach','I/TARH',3,60,0,5,0,550,'','','Sea-skimming',20,220,'Small','1982',''),
 (3,'USSR','KM-30 anti-ship missile','I/TARH',2,45,0,4,0,600,'','','Sea-skimming',25,300,'Medium','1976',''),
 (4,'USSR','KM-11 area SAM','SARH',2,0,30,3,1.0,1400,'50000','100','Direct',6,30,'Small','1975','');
INSERT INTO torpedo VALUES
 (1,'UK','TH-21 heavyweight','Wire/AP',3,10,50,20,35,0,0,300,40,70,'Sub',533,'600','1984',''),
 (2,'USSR','KT-5 heavyweight','Wire/AP',2,8,45,15,35,0,0,300,40,60,'Ship/Sub',533,'500','1977',''),
 (3,'UK','TL-6 lightweight','AP',3,6,40,0,0,0,0,45,20,10,'Ship',324,'600','1982','');

INSERT INTO launcher VALUES
 (1,1,'FWD',NULL,1,1,'114mm mount',1), (2,1,'FWD','AFT',2,1,'Twin SAM launcher',2),
 (3,1,'PB','SB',4,2,'SSM canisters',1), (4,1,'PB','SB',3,2,'Triple torpedo tubes',1),
 (5,2,'AFT',NULL,1,1,'76mm turret',2), (6,2,'FWD',NULL,4,1,'SSM box launcher',1),
 (7,2,'FWD',NULL,2,1,'Twin SAM launcher',1), (8,2,'PB','SB',4,2,'Quad torpedo tubes',1),
 (9,3,'FWD',NULL,6,1,'Bow tubes',1), (10,4,'FWD',NULL,5,1,'Bow tubes',1);
INSERT INTO has_fire_control_radar VALUES (1,1), (2,2), (5,3), (7,3);
INSERT INTO ammunition VALUES
 (1,600,'C'), (2,22,'D'), (3,8,'D'), (4,12,'F'), (5,800,'C'), (6,4,'D'), (7,20,'D'), (8,8,'F'),
 (9,12,'F'), (10,4,'D'), (11,20,'F'), (12,5,'D');
INSERT INTO has_ammunition VALUES (1,1), (2,2), (3,3), (4,4), (5,5), (6,6), (7,7), (8,8), (9,9), (9,10), (10,11), (10,12);
INSERT INTO has_naval_gun VALUES (1,1,1), (5,2,5);
INSERT INTO has_surface_missile VALUES (2,1,2), (3,2,3), (6,3,6), (7,4,7), (10,3,9), (12,2,10);
INSERT INTO has_torpedo VALUES (4,3), (8,2), (9,2), (11,1);
INSERT INTO has_air_group VALUES (1,1,2,1);

-- Aircraft: 1 jet on an airbase, 2 helicopter on ship 1.
INSERT INTO aircraft VALUES
 (1,'UK','Skylance F.2','Multirole','Fixed Wing',0,'1984','Small','Small','Turbofan',1,2,15000,5000,7000,4,3.0,2.0,700,1,0,0,0,'3rd Gen D','Computing',1,0,'None',''),
 (2,'UK','Petrel HAS.2','ASW','Helicopter',1,'1981','VSmall','Small','Turboshaft',0,2,3000,1000,1500,2,1.0,0.5,300,0,1,0,0,'2nd Gen D','None',1,0,'None','');
INSERT INTO performance_aircraft VALUES
 (1,0,0,300),(1,0,1,450),(1,0,2,600),(1,0,3,700), (1,1,0,320),(1,1,1,480),(1,1,2,650),(1,1,3,780),
 (1,2,0,340),(1,2,1,500),(1,2,2,680),(1,2,3,850), (1,3,0,330),(1,3,1,490),(1,3,2,660),(1,3,3,820),
 (2,0,0,60),(2,0,1,100),(2,0,2,130),(2,0,3,140), (2,1,0,60),(2,1,1,100),(2,1,2,130),(2,1,3,140),
 (2,2,0,60),(2,2,1,100),(2,2,2,130),(2,2,3,140), (2,3,0,60),(2,3,1,100),(2,3,2,130),(2,3,3,140);
INSERT INTO airborne_radar VALUES
 (1,'UK','AI-8 pulse doppler','AI','40/30/20/10/5','SS','30/25/20/10/5',1,'Fwd',3,'1984',''),
 (2,'UK','HR-2 search radar','SS','25/20/15/8/4','','',0,'360',2,'1980','');
INSERT INTO sensor_aircraft VALUES (1,1,'NOSE','L'), (2,2,'ALL','L');
INSERT INTO has_airborne_radar VALUES (1,1), (2,2);
INSERT INTO aircraft_canon VALUES (1,'UK','27mm revolver cannon',27,0,1.5,1980,''), (2,'USSR','Twin 23mm cannon',23,0,1.0,1970,'');
INSERT INTO has_offensive_guns VALUES (1,1,1,150);
INSERT INTO air_ordnance VALUES (1,1,'CAP'), (2,1,'Anti-Ship'), (3,2,'Surface Strike');
INSERT INTO drop_tank VALUES (1,'1500 l drop tank',1200,150);
INSERT INTO has_drop_tank VALUES (1,1,2);
INSERT INTO air_to_air_missile VALUES
 (1,'UK','AAM-9 Flicker','IRH',3,1.5,5,0.1,1400,'All',1,0,'1982',''),
 (2,'UK','AAM-7 Farsight','SARH',3,1.2,20,0.2,1500,'Front',0,1,'1980','');
INSERT INTO has_air_to_air_missile VALUES (1,1,2), (1,2,4), (2,1,2);
INSERT INTO guided_air_ordnance VALUES
 (1,'UK','ASM-4 Breaker','I/TARH',3,3,50,550,'Sea-skimming','100','15',0.6,160,18,'Small',0,'',1983),
 (2,'UK','ASM-1 Pebble','SARH',3,1,8,500,'Sea-skimming','50','10',0.1,30,4,'VSmall',0,'',1981);
INSERT INTO has_guided_air_ordnance VALUES (2,1,2), (3,2,4);

-- Rows only the database browser shows.
INSERT INTO asw_standoff_weapon VALUES (1,'UK','ASW-2 Ferry',1,10,500,'TL-6 lightweight','1975','');
INSERT INTO ahead_thrown_weapon VALUES (1,'USSR','RL-8 rocket launcher',3,0.3,12,25,6,2,'Rocket');
INSERT INTO depth_charge VALUES (1,'UK','DC-1 depth charge',200,150,10,'300','Ship/Air','');
INSERT INTO unguided_air_ordnance VALUES (1,'UK','GP-500 bomb',1,1,250,12,0.5,'');
INSERT INTO electronic_air_ordnance VALUES (1,'UK','JP-3 jammer pod','2',1,'1980','');
INSERT INTO anti_runway_ordnance VALUES (1,'UK','RC-9 runway cratering dispenser',0.4,30,2,20,'200','1983','');
INSERT INTO aerial_torpedo VALUES (1,'UK','TA-6 air-dropped torpedo','AP',3,6,40,0,0,0,0,45,20,10,324,'600','1982','','250');
INSERT INTO land_based_radar VALUES (1,'UK','LR-40 coastal radar','AS','150',3,'1980','');
INSERT INTO airborne_sonobuoy_processor VALUES (1,'UK','Petrel HAS.2',16,'BP-2 processor',8,4,2,2,'');
